/*
 * Fetches one page of an application ranking list on a worker thread and posts it to MyHandler as
 * a GetRankListInfoResult under RANK_LIST. The constructor stores the list code, start index and
 * count, which run passes unchanged to QueryApplicationRankList. run then copies the totals and
 * each entry into RankInfo objects.
 */
package com.Sdk.Thread;

import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.AsyncTask.MyHandler;
import com.Sdk.Response.QueryApplicationRankInfo;
import com.Sdk.Response.QueryApplicationRankListResponse;
import com.Sdk.Tool.LogUtil;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.RankInfo;

public class ThreadQueryApplicationRankList extends Thread {
	private MyHandler _handler;
	private int _start_index;
	private String _ranklist_code;
	private int _rank_count;
	
	public ThreadQueryApplicationRankList(MyHandler handler,String ranklist_code,int start_index,int rank_count){
		_handler=handler;
		_ranklist_code=ranklist_code;
		_start_index=start_index;
		_rank_count=rank_count;
	}
	
	@Override
	public void run() {
		Message message=_handler.obtainMessage();
		message.what=MyHandler.RANK_LIST;
		ApplicationServices appService=new ApplicationServices();
		GetRankListInfoResult ret_result=new GetRankListInfoResult();
		// This is a blocking network call; the start index and count get no range checks here.
		QueryApplicationRankListResponse response=appService.QueryApplicationRankList(_ranklist_code, _start_index, _rank_count);
		if(response!=null)
		{
			ret_result.ret_desc.result_code=response.resultcode;
			ret_result.ret_desc.result_desc=response.resultdescription;
			// Totals and entries are copied only when resultcode is 0; otherwise just the code and
			// description reach the handler.
			if(response.resultcode==0)
			{
				ret_result.rank_amount=response.ranknumber;
				ret_result.current_index=response.currankindex;
				ret_result.best_score=response.currscore;
				// A null or empty entry list leaves rank_info_list empty while keeping the success
				// code.
				if(response.sturcture!=null && response.sturcture.size()>0)
				{
					for(QueryApplicationRankInfo info:response.sturcture)
					{
						RankInfo rankInfo=new RankInfo();
						rankInfo.globalusercode=info.globalusercode;
						rankInfo.nick_name=info.username;
						rankInfo.rank_index=info.rankindex;
						rankInfo.score=info.score;
						rankInfo.submit_time=info.submittime;						
						ret_result.rank_info_list.add(rankInfo);
					}
				}
			}
		}else{
			ret_result.ret_desc.result_code=-1;
			ret_result.ret_desc.result_desc="返回空";
		}
		LogUtil.d("ThreadQueryApplicationRankList", "获取排行榜："+ret_result.ret_desc.result_desc);
		message.obj=ret_result;
		// Sent on every path, including a null response reported with code -1.
		_handler.sendMessage(message);
	}

}
