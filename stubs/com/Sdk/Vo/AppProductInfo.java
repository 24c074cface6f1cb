/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: one product of the product list */
package com.Sdk.Vo;

public class AppProductInfo {
	public String product_code;
	public int product_type;
	public String expire_time;
	public String name;
	public int price;
	public String introduction;
}
