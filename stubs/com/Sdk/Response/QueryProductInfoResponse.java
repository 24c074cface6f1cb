/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the reply to QueryProductInfo */
package com.Sdk.Response;

import java.util.List;

public class QueryProductInfoResponse extends ResponseBase {
	public List<QueryProductInfo> product;
}
