/*
 * Gateway to a remote service. Each method builds a query map with a method name and, for all but
 * QueryStartParams, the area code plus a postjson JSON payload holding the session id. It sends
 * this through HttpSendRequest.DoGet to the configured URL and parses the reply with the matching
 * JsonDataParser method. Settings come from the static cbmpparam set by initServer, which must run
 * before every method except QueryStartParams, whose URL is an argument. Six methods log failures
 * and return null; ProductOrderAsyn and QueryOrder let exceptions reach the caller.
 */
package com.Sdk;

import com.Sdk.AsyncTask.HttpSendRequest;
import com.Sdk.AsyncTask.JsonDataParser;
import com.Sdk.Response.OrderPayResponse;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Response.ProductOrderResponse;
import com.Sdk.Response.QueryApplicationRankListResponse;
import com.Sdk.Response.QueryProductInfoResponse;
import com.Sdk.Response.QueryStartParamsResponse;
import com.Sdk.Response.QueryUserInfoResponse;
import com.Sdk.Response.ResponseBase;
import com.Sdk.Tool.AddSHA1;
import com.Sdk.Tool.LogUtil;
import com.Sdk.Vo.cbmpparam;

import java.util.HashMap;
import java.util.Map;

/** 
 * 接口服务类
 * 对外提供所有接口的服务网关
 */
public class ApplicationServices {
	
	/**
	 * 全局的参数类
	 */
	private static cbmpparam _cbmpParam;
	/**
	 * 根据参数初始化服务对象
	 * @param param
	 */
	public static void initServer(cbmpparam param){
		// Static, so it is shared by every instance. Calls made before this fail with a
		// NullPointerException on _cbmpParam, which the catching methods turn into a logged null.
		_cbmpParam = param;
	}
	
	public static cbmpparam getCbmpParam(){
		return _cbmpParam;
	}
	
	
	//请求参数名
	private final String METHOD = "method";
	/**
	 * Query keys. POSTJSON carries the request body as one JSON string inside the query, since
	 * every call goes through DoGet.
	 */
	private final String GLOBALAREACODE = "globalareacode";
	private final String POSTJSON = "postjson";

	/* *********************以下为所有的接口的对外的统一服务*************************** */
	
	/**
	 * 获取CBMP系统参数接口(GetCbmpParam)
	 * @param url：CBMP系统参数接口的URL地址
	 * @return Response：GetCbmpParam的返回值
	 */
	public QueryStartParamsResponse QueryStartParams(String url){
		//参数赋值
		QueryStartParamsResponse params = null;
		try{
			Map<String,String> apps = new HashMap<String,String>();
			apps.put(METHOD, "GetCbmpParam");
			HttpSendRequest currentRequest = new HttpSendRequest();
			// Only the method name is sent and the URL comes from the argument, so this works
			// before initServer.
			String jsonData = currentRequest.DoGet(url, apps);
			params = JsonDataParser.QueryStartParamsResponseFromJson(jsonData);
		}catch(Exception ex){
			// Any failure, network or parsing, leaves params null, so callers get null.
			LogUtil.e("ApplicationServices", "QueryStartParams出错："+ex.getMessage());
		}	
		
		return params;
	}
	
	/**
	 * 获取用户信息的接口(QueryUserInfo)
	 */
	public QueryUserInfoResponse QueryUserInfo(){
		QueryUserInfoResponse response = null;
		try{
			Map<String,String> apps = new HashMap<String,String>();		
			apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());		//地区码
			apps.put(METHOD, "QueryUserInfo");
			
			Map<String,String> postDataMap = new HashMap<String,String>(); 
			postDataMap.put("appsessionid", _cbmpParam.getAppsessionid());
			// The payload map is serialized to JSON and sent as a single query value, not as
			// separate parameters.
			String postJsonData = JsonDataParser.mapToJson(postDataMap);
			apps.put(POSTJSON, postJsonData);
			
	
			HttpSendRequest currentRequest = new HttpSendRequest();
			String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
			response = JsonDataParser.QueryUserInfoResponseFromJson(strJson);
		}
		catch(Exception ex){
			LogUtil.e("ApplicationServices", "QueryUserInfo出错：" + ex.getMessage());
		}
		return response;
	}
	
	/**
	 * 提交用户成绩的接口(SubmitUserScore)
	 * @param rankListCode
	 * @param score
	 */
	public ResponseBase SubmitUserScore(String rankListCode, String score){
		ResponseBase response = null;
		try{
			Map<String,String> apps = new HashMap<String,String>();		
			apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());		//地区码
			apps.put(METHOD, "SubmitUserScore");
			
			Map<String,String> postDataMap = new HashMap<String,String>(); 
			postDataMap.put("appsessionid", _cbmpParam.getAppsessionid());
			// rankListCode and score are passed through as given, with no checks.
			postDataMap.put("ranklistcode", rankListCode);
			postDataMap.put("score", score);
			String postJsonData = JsonDataParser.mapToJson(postDataMap);
			apps.put(POSTJSON, postJsonData);
			
			
	
			HttpSendRequest currentRequest = new HttpSendRequest();
			String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
			response = JsonDataParser.ResponseBaseFromJson(strJson);
		}
		catch(Exception ex){
			LogUtil.e("ApplicationServices", "SubmitUserScore出错：" + ex.getMessage());
		}
		return response;
	}
	
	/**
	 * 获取应用排行榜数据的接口(QueryApplicationRankList)
	 * @param rankListCode
	 * @param startIndex
	 * @param count
	 */
	public QueryApplicationRankListResponse QueryApplicationRankList(String rankListCode,int startIndex,int count){
		QueryApplicationRankListResponse response = null;
		try{
			Map<String,String> apps = new HashMap<String,String>();		
			apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());		//地区码
			apps.put(METHOD, "QueryRankList");
			
			Map<String,String> postDataMap = new HashMap<String,String>(); 
			postDataMap.put("appsessionid", _cbmpParam.getAppsessionid());
			postDataMap.put("ranklistcode", rankListCode);
			// Paging values become strings, e.g. startIndex 0 and count 10 become "0" and "10".
			postDataMap.put("startindex", String.valueOf(startIndex));
			postDataMap.put("count", String.valueOf(count));
			String postJsonData = JsonDataParser.mapToJson(postDataMap);
			apps.put(POSTJSON, postJsonData);
			
			
	
			HttpSendRequest currentRequest = new HttpSendRequest();
			String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
			response = JsonDataParser.QueryApplicationRankListFromJson(strJson);
		}
		catch(Exception ex){
			LogUtil.e("ApplicationServices", "QueryApplicationRankList出错："+ex.getMessage());
		}
		return response;
	}
	
	/**
	 * 获取产品信息的接口(QueryProductInfo)
	 */
	public QueryProductInfoResponse QueryProductInfo(){
		QueryProductInfoResponse response = null;
		try{
			Map<String,String> apps = new HashMap<String, String>();
			apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
			apps.put(METHOD, "QueryProductInfo");
			
			Map<String,String> postDataMap = new HashMap<String,String>();
			postDataMap.put("appsessionid", _cbmpParam.getAppsessionid());
			String postJsonData = JsonDataParser.mapToJson(postDataMap);
			apps.put(POSTJSON, postJsonData);
			
			HttpSendRequest currentRequest = new HttpSendRequest();
			String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
			// Returns null on any failure, same as the other catching queries.
			response = JsonDataParser.QueryProductInfoFromJson(strJson);
		}
		catch(Exception ex){
			LogUtil.e("ApplicationServices", "QueryProductInfoResponse出错："+ex.getMessage());
		}
		
		return response;
		
	}
	
	/**
	 * 发起订购的接口(ProductOrderAsyn)
	 * @param parameters应用传入的参数列表，参数结构：apporderno, productcode, amount, extrainfo, backurl
	 * @return  ProductOrderResponse
	 */
	public ProductOrderResponse ProductOrderAsyn(Map<String,String> parameters){		
		
		//计算加密数据
		String orignalData = _cbmpParam.getappkey() + _cbmpParam.getGlobalareacode()
				+ _cbmpParam.getAppsessionid() + parameters.get("apporderno") 
				+ parameters.get("productcode") + parameters.get("amount")
				+ parameters.get("extrainfo") + parameters.get("backurl") + _cbmpParam.getappkey();
		// The input joins appkey, area code, session id, apporderno, productcode, amount,
		// extrainfo, backurl and appkey with no separators. Key K, area A, session S, order O1,
		// product P, amount 100, extra E and URL U give "KASO1P100EUK". A key missing from
		// parameters adds the text "null".
		String encryptdata = AddSHA1.Sha1(orignalData);
		
		//添加请求参数
		parameters.put("encryptdata", encryptdata);
		

		Map<String,String> apps = new HashMap<String, String>();
		apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
		apps.put(METHOD, "ProductOrderAsyn");
		
		//拼接公共参数
		parameters.put("appsessionid", _cbmpParam.getAppsessionid());
		
		// The caller's map is changed in place and sent as the whole payload, now holding
		// encryptdata and appsessionid. Any extra keys the caller added are sent too.
		String postJsonData = JsonDataParser.mapToJson(parameters);
		apps.put(POSTJSON, postJsonData);
		
		// No try block: network and parse exceptions propagate to the caller.
		HttpSendRequest currentRequest = new HttpSendRequest();
		String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
		
		//解析数据
		return JsonDataParser.ProductOrderFromJson(strJson);
	}
	
	/**	
	 * 查询订单接口(QueryOrder)
	 * @param cbmpOrderNo
	 */
	public OrderStateResponse QueryOrder(String cbmpOrderNo){
		Map<String,String> apps = new HashMap<String, String>();
		apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
		apps.put(METHOD, "QueryOrder");
		
		Map<String,String> postDataMap = new HashMap<String,String>();
		postDataMap.put("appsessionid", _cbmpParam.getAppsessionid());
		postDataMap.put("cbmporderno", cbmpOrderNo);
		String postJsonData = JsonDataParser.mapToJson(postDataMap);
		apps.put(POSTJSON, postJsonData);
		
		// Like ProductOrderAsyn, exceptions here are not caught.
		HttpSendRequest currentRequest = new HttpSendRequest();
		String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
		return JsonDataParser.OrderStateFromJson(strJson);
	}
	
	/**	
	 * 订单支付接口(OrderPay)
	 * @param cbmpOrderNo
	 */
	public OrderPayResponse OrderPay(String cbmpOrderNo, int orderState){
		try{
			//计算加密数据
			String orignalData = _cbmpParam.getappkey().concat(_cbmpParam.getAppsessionid().concat(cbmpOrderNo).concat(_cbmpParam.getappkey()));
			// The nested concat calls keep the plain order appkey, session id, cbmpOrderNo,
			// appkey, so K, S, C1 give "KSC1K". orderState is not part of the digest. A null key,
			// session or order number throws here and ends in the catch.
			String encryptData = AddSHA1.Sha1(orignalData);
			
			Map<String, String> apps = new HashMap<String, String>();
			apps.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
			apps.put(METHOD, "OrderPay");
			
			Map<String, String> postDataMap = new HashMap<String, String>();
			postDataMap.put("appsessionid", _cbmpParam.getAppsessionid());
			postDataMap.put("cbmporderno", cbmpOrderNo);
			// The int is sent as its decimal string, e.g. 1 becomes "1".
			postDataMap.put("orderstatus", String.valueOf(orderState));
			postDataMap.put("encryptdata", encryptData);
			String postJsonData = JsonDataParser.mapToJson(postDataMap);
			apps.put(POSTJSON, postJsonData);
			
			HttpSendRequest currentRequest = new HttpSendRequest();
			String strJson = currentRequest.DoGet(_cbmpParam.getCbmpurl(), apps);
			
			return JsonDataParser.OrderPayFromJson(strJson);
		}
		catch(Exception ex){
			LogUtil.e("ApplicationServices", "OrderPay出错：" + ex.getMessage());
			// Every exception, from the digest to parsing, ends here as a logged null, so callers
			// cannot tell a network error from a bad reply.
			return null;
		}
	}
	
	
}
