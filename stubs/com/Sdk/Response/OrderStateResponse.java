/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the reply to QueryOrder */
package com.Sdk.Response;

public class OrderStateResponse extends ResponseBase {
	public int orderstatus;
	public String orderstatusdescription;
}
