/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: reads the server's JSON replies into the response objects (a reply that is missing or unreadable gives null; the start parameters, unreadable, throw) and writes a map as JSON */
package com.Sdk.AsyncTask;

import com.Sdk.Response.OrderPayResponse;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Response.ProductOrderResponse;
import com.Sdk.Response.QueryApplicationRankListResponse;
import com.Sdk.Response.QueryProductInfoResponse;
import com.Sdk.Response.QueryStartParamsResponse;
import com.Sdk.Response.QueryUserInfoResponse;
import com.Sdk.Response.ResponseBase;
import com.Sdk.Tool.LogUtil;
import com.Sdk.Vo.cbmpparam;
import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonDataParser {

	public static String mapToJson(Map<String, String> map) {
		return JSON.toJSONString(map);
	}

	private static <T> T fromJson(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return JSON.parseObject(json, type);
		} catch (RuntimeException e) {
			LogUtil.e("JsonDataParser", type.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	public static QueryStartParamsResponse QueryStartParamsResponseFromJson(String json) {
		return fromJson(json, QueryStartParamsResponse.class);
	}

	public static QueryUserInfoResponse QueryUserInfoResponseFromJson(String json) {
		return fromJson(json, QueryUserInfoResponse.class);
	}

	public static ResponseBase ResponseBaseFromJson(String json) {
		return fromJson(json, ResponseBase.class);
	}

	public static QueryApplicationRankListResponse QueryApplicationRankListFromJson(String json) {
		return fromJson(json, QueryApplicationRankListResponse.class);
	}

	public static QueryProductInfoResponse QueryProductInfoFromJson(String json) {
		return fromJson(json, QueryProductInfoResponse.class);
	}

	public static ProductOrderResponse ProductOrderFromJson(String json) {
		return fromJson(json, ProductOrderResponse.class);
	}

	public static OrderStateResponse OrderStateFromJson(String json) {
		return fromJson(json, OrderStateResponse.class);
	}

	public static OrderPayResponse OrderPayFromJson(String json) {
		return fromJson(json, OrderPayResponse.class);
	}

	public static cbmpparam cbmpparamFromJson(String json) {
		return JSON.parseObject(json, cbmpparam.class);
	}
}
