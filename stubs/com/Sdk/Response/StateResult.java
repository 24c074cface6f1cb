/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: an order-state change that ThreadOrderProduct posts (message 8) */
package com.Sdk.Response;

public class StateResult {
	public String order_number;
	public int state;
	public String order_state_desc;
}
