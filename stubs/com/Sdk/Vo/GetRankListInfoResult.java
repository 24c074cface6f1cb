/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: a page of a rank list, handed to ISdkCallBack.GetRankListInfoCallBack */
package com.Sdk.Vo;

import java.util.ArrayList;
import java.util.List;

public class GetRankListInfoResult {
	public CSDK_Result ret_desc = new CSDK_Result();
	public int rank_amount;
	public int current_index;
	public int best_score;
	public List<RankInfo> rank_info_list = new ArrayList<RankInfo>();
}
