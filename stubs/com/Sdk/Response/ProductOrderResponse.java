/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the reply to ProductOrderAsyn */
package com.Sdk.Response;

public class ProductOrderResponse extends ResponseBase {
	public String cbmporderno;
}
