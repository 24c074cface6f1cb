/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: one product of the reply to QueryProductInfo */
package com.Sdk.Response;

public class QueryProductInfo {
	public String productcode;
	public String producttype;
	public String expiretime;
	public String productname;
	public String productprice;
	public String introduction;
}
