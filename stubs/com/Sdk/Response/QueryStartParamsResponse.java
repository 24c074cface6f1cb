/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the reply to GetCbmpParam; cbmpparam is itself a JSON text */
package com.Sdk.Response;

public class QueryStartParamsResponse extends ResponseBase {
	public String cbmpparam;

	public String getCbmpparam() {
		return cbmpparam;
	}
}
