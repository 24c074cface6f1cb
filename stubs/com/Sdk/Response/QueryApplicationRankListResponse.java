/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the reply to QueryRankList */
package com.Sdk.Response;

import java.util.List;

public class QueryApplicationRankListResponse extends ResponseBase {
	public int ranknumber;
	public int currankindex;
	public int currscore;
	public List<QueryApplicationRankInfo> sturcture;
}
