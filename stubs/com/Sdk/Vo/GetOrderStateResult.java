/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: one order-state query, as ThreadOrderProduct reads it */
package com.Sdk.Vo;

public class GetOrderStateResult {
	public CSDK_Result ret_desc = new CSDK_Result();
	public int order_state;
	public String order_state_desc;
}
