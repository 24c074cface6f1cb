/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: one entry of a rank list */
package com.Sdk.Vo;

public class RankInfo {
	public String globalusercode;
	public String nick_name;
	public int rank_index;
	public int score;
	public String submit_time;
}
