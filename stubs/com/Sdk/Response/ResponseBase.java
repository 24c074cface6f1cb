/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the result code and text of every server reply */
package com.Sdk.Response;

public class ResponseBase {
	public int resultcode;
	public String resultdescription;
}
