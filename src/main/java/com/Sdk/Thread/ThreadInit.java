/*
 * Initializes the SDK by reading the application server address from a content provider and
 * fetching start parameters from that server. On success, the parsed cbmpparam is handed to the
 * static ApplicationServices.initServer. Every outcome, including an exception, reaches the
 * handler as one MyHandler.INIT message carrying a CSDK_Result.
 */
package com.Sdk.Thread;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.AsyncTask.JsonDataParser;
import com.Sdk.AsyncTask.MyHandler;
import com.Sdk.Response.QueryStartParamsResponse;
import com.Sdk.Tool.LogUtil;
import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.cbmpparam;

import java.util.Locale;

public class ThreadInit extends Thread {
	Activity _activity;
	private MyHandler _handler;
	/**
	 * This is the authority of the content provider that supplies the server address; row 1 of its
	 * ipaddr path is queried.
	 */
	private final static String AUTHORITY="com.cloud.androidserviceauto.AndroidSdkProvider";
	private final static String IP_ADDR="ip_addr";
	/**
	 * Holds the start parameters parsed from the server response. It is set only when resultcode
	 * is 0 and is passed to ApplicationServices.initServer.
	 */
	private cbmpparam _cbmpParam;
	
	public ThreadInit(Activity activity,MyHandler handler){
		_activity=activity;
		_handler=handler;
	}
	
	@Override
	public void run() {
		try {
			ApplicationServices appService=new ApplicationServices();
			CSDK_Result result=new CSDK_Result();
			Message message=_handler.obtainMessage();        	
        	message.what=MyHandler.INIT;
			// ContentResolver.query returns null when it cannot reach a provider for this
			// authority, which is handled by the final else branch.
			Cursor cursorAddr=_activity.getContentResolver().query(Uri.parse("content://"+AUTHORITY+"/ipaddr/1"), null, null, null, null);
			if(cursorAddr!=null){
				int ipaddrIndex = cursorAddr.getColumnIndex(IP_ADDR);
				// getColumnIndex returns -1 when the column is missing; that case reports failure
				// and returns early.
				if(ipaddrIndex >= 0){
					LogUtil.d("ThreadInit", "checked url Index is"+ipaddrIndex);
					String AppServiceUrl="";
				    // Only the last row's value is kept. With no rows, AppServiceUrl stays empty
				    // and initialization fails below.
				    while (cursorAddr.moveToNext())
				    {
				    	AppServiceUrl =cursorAddr.getString(ipaddrIndex);
				    	LogUtil.d("ThreadInit", "AppServiceUrl："+AppServiceUrl);
				    }
				    cursorAddr.close();
				    if(AppServiceUrl!=null && !AppServiceUrl.equals("")){
				    	AppServiceUrl=AppServiceUrl.toLowerCase(Locale.US);
						if(!AppServiceUrl.startsWith("http://") && !AppServiceUrl.startsWith("https://"))
						{
							AppServiceUrl="http://"+AppServiceUrl;
						}
				    	QueryStartParamsResponse response=appService.QueryStartParams(AppServiceUrl);
						if(response!=null){
							// A missing or empty cbmpparam counts as failure even when resultcode
							// is 0; a non-zero resultcode is only examined after this check.
							if(response.getCbmpparam()!=null && !response.getCbmpparam().equals("")){
								if(response.resultcode!=0){
									result.result_code=response.resultcode;
									result.result_desc=response.resultdescription;
								}else{					
									// On success, result is left as constructed, so the handler
									// receives CSDK_Result's initial values.
									_cbmpParam=JsonDataParser.cbmpparamFromJson(response.getCbmpparam());
									ApplicationServices.initServer(this._cbmpParam);									
								}
							}
							else{
								result.result_code=-1;
								result.result_desc="从应用服务器获取启动参数失败";
							}
						}
						else{
							result.result_code=-1;
							result.result_desc="从应用服务器获取启动参数失败";
						}
				    }else{
				    	result.result_code=-1;
				    	result.result_desc="从注册表获取应用服务器地址失败";
				    }
				}else{
					result.result_code=-1;
					result.result_desc="从androidserver获取IP_ADDR为空，无法进行初始化。";
					// This branch closes the cursor and sends its own message because it returns
					// before the shared send at the end.
					cursorAddr.close();
					message.obj=result;
					_handler.sendMessage(message);
					return;
				}
			}else {
				result.result_code=-1;
				result.result_desc="从androidserver获取游标为空，无法进行初始化。";
				message.obj=result;
				_handler.sendMessage(message);
				return;
			}
			LogUtil.d("ThreadInit", "初始化接口："+result.result_desc);
			message.obj=result;
			_handler.sendMessage(message);
		} catch (Exception e) {
            // An exception is reported as a failed initialization.
            LogUtil.e("ThreadInit", "出现异常：" + e.getMessage());
			// Any exception thrown by the provider query, the server call, JSON parsing or
			// initServer lands here. The message built in the try block is abandoned, and a new
			// one carries what and obj in one call.
			CSDK_Result result=new CSDK_Result();
			result.result_code=-1;
			result.result_desc="初始化出现异常："+e.getMessage();
			_handler.sendMessage(_handler.obtainMessage(MyHandler.INIT, result));
		}
	}
}
