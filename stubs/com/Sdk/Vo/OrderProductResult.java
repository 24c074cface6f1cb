/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the result of an order, handed to ISdkCallBack.OrderProductCallback */
package com.Sdk.Vo;

public class OrderProductResult {
	public CSDK_Result ret_desc = new CSDK_Result();
	public String order_number;
}
