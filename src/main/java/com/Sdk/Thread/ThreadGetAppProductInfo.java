/*
 * Fetches the application's product list on its own thread and hands the outcome to a MyHandler as
 * a GetAppProductInfoResult. The result code and description come from the server response, and
 * each product entry is converted into an AppProductInfo. A null response, or a type or price that
 * is not an integer, replaces the code with -1.
 */
package com.Sdk.Thread;

import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.AsyncTask.MyHandler;
import com.Sdk.Response.QueryProductInfo;
import com.Sdk.Response.QueryProductInfoResponse;
import com.Sdk.Tool.LogUtil;
import com.Sdk.Vo.AppProductInfo;
import com.Sdk.Vo.GetAppProductInfoResult;

/**
 * Worker thread that fetches the product list and always posts exactly one what=6 message carrying
 * a GetAppProductInfoResult.
 */
public class ThreadGetAppProductInfo extends Thread {
	private MyHandler _handler;
	
	public ThreadGetAppProductInfo(MyHandler handler){
		_handler=handler;
	}
	
	@Override
	public void run() {
		// The message is obtained from the handler before the network call, so its target is
		// already set; obj is filled only at the end.
		Message message=_handler.obtainMessage();
    	message.what=MyHandler.PRODUCT_INFO;		
		ApplicationServices appService=new ApplicationServices();
		GetAppProductInfoResult ret_result=new GetAppProductInfoResult();
		// This is a blocking call made on this worker thread; a null return is the only case
		// treated as no response.
		QueryProductInfoResponse response=appService.QueryProductInfo();
		if(response!=null)
		{
			ret_result.ret_desc.result_code=response.resultcode;
			ret_result.ret_desc.result_desc=response.resultdescription;
			// Products are copied whatever the server result code is. A null or empty list leaves
			// product_list empty but keeps the server's code and description.
			if(response.product!=null && response.product.size()>0)
			{
				try
				{
					for(QueryProductInfo productInfo:response.product)
					{
						AppProductInfo product_info=new AppProductInfo();
						product_info.product_code=productInfo.productcode;
						// producttype and productprice must be decimal integer strings; otherwise
						// the list is reported as failed.
						product_info.product_type=Integer.parseInt(productInfo.producttype);
						product_info.expire_time=productInfo.expiretime;
						product_info.name=productInfo.productname;
						product_info.price=Integer.parseInt(productInfo.productprice);
						product_info.introduction=productInfo.introduction;
						ret_result.product_list.add(product_info);
					}
				}
				catch(NumberFormatException e)
				{
					// Items converted before the bad entry stay in product_list, so a failed
					// result can still carry a partial list. For example, if the third product has
					// price "9.9", the first two remain.
					ret_result.ret_desc.result_code=-1;
					ret_result.ret_desc.result_desc="产品类型或价格不是整数";
				}
			}
		}
		else
		{
			ret_result.ret_desc.result_code=-1;
			ret_result.ret_desc.result_desc="返回空";
		}
		LogUtil.d("ThreadQueryApplicationRankList", "获取产品列表："+ret_result.ret_desc.result_desc);
		message.obj=ret_result;
		_handler.sendMessage(message);
	}
}
