/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: one entry of the reply to QueryRankList */
package com.Sdk.Response;

public class QueryApplicationRankInfo {
	public String globalusercode;
	public String username;
	public int rankindex;
	public int score;
	public String submittime;
}
