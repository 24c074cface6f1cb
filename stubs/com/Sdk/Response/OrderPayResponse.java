/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the reply to OrderPay */
package com.Sdk.Response;

public class OrderPayResponse extends ResponseBase {
}
