/*
 * Places a product order and then polls its status until it settles, reporting through MyHandler.
 * run builds the request map from the caller's parameters and sends it with ProductOrderAsyn. If
 * the order is accepted, run blocks in orderState, which polls QueryOrder and posts a what=8
 * StateResult whenever the state changes or when polling gives up. Only after polling ends, or the
 * order fails, is the single what=7 OrderProductResult sent. The fields _order_number, _state,
 * _errorNum and _loopTimer carry polling state between methods, so an instance holds the state of
 * one order.
 */
package com.Sdk.Thread;

import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.AsyncTask.MyHandler;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Response.ProductOrderResponse;
import com.Sdk.Response.StateResult;
import com.Sdk.Tool.LogUtil;
import com.Sdk.Vo.GetOrderStateResult;
import com.Sdk.Vo.OrderProductResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ThreadOrderProduct extends Thread {
	private MyHandler _handler;
	private Map<String,String> _param_map;
	/**
	 * Counts consecutive failed status queries through errorPro and is reset to 0 by any
	 * successful query.
	 */
	private int _errorNum=0;
	/**
	 * Delays in milliseconds between polls: the first three polls wait 100, 200 and 500, and every
	 * later poll waits 1000.
	 */
	int[] _sleepTime={100,200,500,1000};
	String _order_number;
	int _loopTimer=0;
	/**
	 * Holds the last reported order state. Because it starts at -1, the first successful query
	 * posts unless it also reports -1.
	 */
	private int _state=-1;

	
	public ThreadOrderProduct(MyHandler handler,Map<String,String> param_map){
		_handler=handler;
		_param_map=param_map;
	}
	
	@Override
	public void run() {
		OrderProduct();
	}
	
	/**
	 * Loops until a successful query yields state 0, 3, 4 or 9, or until errorPro gives up. Each
	 * pass queries, possibly posts a what=8 update, then sleeps.
	 */
	private void orderState() {		
		while(true)
		{
			StateResult res=new StateResult();
			GetOrderStateResult result=queryOrderState(_order_number);
			if(result!=null){
				if(result.ret_desc.result_code==0){
					_errorNum=0;
					// Only changes are posted, so repeated polls that return the same state send
					// nothing.
					if(_state!=result.order_state)
					{
						_state=result.order_state;
						res.order_number=_order_number;
						res.state=_state;
						res.order_state_desc=result.order_state_desc;
						Message message=_handler.obtainMessage();
				    	message.what=8;
						message.obj=res;
						_handler.sendMessage(message);
					}
					LogUtil.d("ThreadOrderProduct", "循环查询状态为："+result.order_state);
					if(_state==0 || _state==3 || _state==4 || _state==9)
						break;
				}else{
					//查询失败
					boolean status=errorPro();
					if(status){
						res.order_number=_order_number;
						res.state=_state;
						res.order_state_desc=result.order_state_desc;
						Message message=_handler.obtainMessage();
				    	message.what=8;
						message.obj=res;
						_handler.sendMessage(message);
						break;
					}
				}
			}else{
				boolean status=errorPro();
				if(status){
					res.order_number=_order_number;
					res.state=-1;
					res.order_state_desc="超过三次没有获取到订单结果请确认网络连接状态";
					Message message=_handler.obtainMessage();
					message.what=8;
					message.obj=res;
					_handler.sendMessage(message);
					break;
				}				
			}	
			// As a worked example, _loopTimer values 0, 1 and 2 sleep 100, 200 and 500 ms, and
			// from 3 onward each pass sleeps 1000 ms. An interrupt is only logged, and polling
			// continues.
			if(_loopTimer<3){
				try {
					Thread.sleep(_sleepTime[_loopTimer]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogUtil.e("ThreadOrderProduct", "Thread.sleep出错");
				}			
			}else{
				try {
					Thread.sleep(_sleepTime[3]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogUtil.e("ThreadOrderProduct", "Thread.sleep出错");
				}
			}
			_loopTimer++;
		}
	}
	
	/**
	 * Requires ProductCode and an integer Amount; a missing key or an Amount that is no integer
	 * posts one what=7 failure and nothing is ordered.
	 */
	private void OrderProduct() {
		OrderProductResult res=new OrderProductResult();
		// A plain Message is used here; Handler.sendMessage sets the target when it is sent.
		Message message=new Message(); 
    	message.what=7;
    	String ORDERNO,PRODUCTCODE,EXTRAINFO,AMOUNT,BACKURL,TOTALPRICE,DISCOUNTPRICE;
    	ORDERNO=PRODUCTCODE=EXTRAINFO=AMOUNT=BACKURL=TOTALPRICE=DISCOUNTPRICE="";
    	// A missing, null or empty AppOrderNumber is replaced by a random UUID, so every request
    	// carries an order number.
    	if(_param_map.containsKey("AppOrderNumber")){
    		ORDERNO=_param_map.get("AppOrderNumber");
    		if(ORDERNO==null || ORDERNO.equals(""))
    			ORDERNO=UUID.randomUUID().toString();
    	}else
    		ORDERNO=UUID.randomUUID().toString();

    	if(_param_map.containsKey("ProductCode")){
    		PRODUCTCODE=_param_map.get("ProductCode");
    		// A missing Amount is also rejected here, because Integer.parseInt(null) throws
    		// NumberFormatException.
    		if(isInteger(_param_map.get("Amount"))){
    			AMOUNT=_param_map.get("Amount");
    			// Optional keys default to empty strings, so param_map always contains all seven
    			// request keys.
    			if(_param_map.containsKey("PrivateInfo"))
    				EXTRAINFO=_param_map.get("PrivateInfo");
    			if(_param_map.containsKey("BackUri"))
    				BACKURL=_param_map.get("BackUri");
    			if(_param_map.containsKey("TotalPrice"))
    				TOTALPRICE=_param_map.get("TotalPrice");
    			if(_param_map.containsKey("DiscountPrice"))
    				DISCOUNTPRICE=_param_map.get("DiscountPrice");
    			Map<String,String> param_map=new HashMap<String, String>();
    			param_map.put("apporderno", ORDERNO);
    			param_map.put("productcode", PRODUCTCODE);
    			// Parsing normalizes the amount, e.g. "007" is sent as "7".
    			param_map.put("amount", String.valueOf(Integer.parseInt(AMOUNT)));
    			param_map.put("extrainfo", EXTRAINFO);
    			param_map.put("backurl", BACKURL);
    			param_map.put("discountprice", DISCOUNTPRICE);
    			param_map.put("totalprice", TOTALPRICE);
    			ApplicationServices appSerivce=new ApplicationServices();
	    		ProductOrderResponse response=appSerivce.ProductOrderAsyn(param_map);
	    		if(response!=null)
	    		{
	    			res.ret_desc.result_code=response.resultcode;
	    			res.ret_desc.result_desc=response.resultdescription;
	    			res.order_number=response.cbmporderno;
	    			// Stored for orderState, which polls with the order number returned by the
	    			// server rather than the app's own.
	    			_order_number=res.order_number;
	    			if(res.ret_desc.result_code==0){
	    				// This blocks until polling ends. The what=7 result is sent afterwards, so
	    				// the handler receives the what=8 updates first.
	    				orderState();
	    			}
	    		}
	    		else
	    		{
	    			res.ret_desc.result_code=-1;
	    			res.ret_desc.result_desc="返回空";
	    		}
	    		LogUtil.d("ThreadOrderProduct", "下订单后轮询查询结果解说："+res.ret_desc.result_desc);
	    		message.obj=res;
	    		_handler.sendMessage(message);
    		}else{
    			res.ret_desc.result_code=-1;
    			res.ret_desc.result_desc="Amount不能为空且须为整数";
    			LogUtil.e("ThreadOrderProduct", "异步订购："+res.ret_desc.result_desc);    			
    			message.obj=res;
    			_handler.sendMessage(message);
    			return;
    		}
    	}
    	else
    	{
    		res.ret_desc.result_code=-1;
    		res.ret_desc.result_desc="ProductCode不能为空";
    		LogUtil.e("ThreadOrderProduct", "异步订购："+res.ret_desc.result_desc);    			
			message.obj=res;
			_handler.sendMessage(message);
			return;
    	}
	}

	/**
	 * Accepts an optional sign followed by decimal digits within int range. Null, "", "1.5" and
	 * "99999999999" all return false.
	 */
	private static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// Returns true once more than three consecutive errors occurred, then resets the counter
	private boolean errorPro() {
		boolean status=false;
		// Traced from 0, failures move the counter to 1, 2 and 3 and return false; the fourth
		// consecutive failure returns true.
		if(_errorNum<3){
			_errorNum++;
		}else{
			status=true;
			_errorNum=0;
		}	
		return status;
	}
	
	/**
	 * Never returns null. A null server response becomes code -1, and state and description are
	 * copied only when resultcode is 0.
	 */
	private GetOrderStateResult queryOrderState(String order_number){
		GetOrderStateResult resu=new GetOrderStateResult();
		ApplicationServices appService=new ApplicationServices();
		OrderStateResponse response=appService.QueryOrder(order_number);
		if(response!=null)
		{
			resu.ret_desc.result_code=response.resultcode;
			resu.ret_desc.result_desc=response.resultdescription;
			if(response.resultcode==0)
			{
				resu.order_state=response.orderstatus;
				resu.order_state_desc=response.orderstatusdescription;
			}
		}
		else
		{
			resu.ret_desc.result_code=-1;
			resu.ret_desc.result_desc="返回空";
		}
		LogUtil.d("ThreadOrderProduct", "查询订单状态："+resu.ret_desc.result_desc);
		return resu;
	}
}
