/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the product list, handed to ISdkCallBack.GetAppProductInfoCallBack */
package com.Sdk.Vo;

import java.util.ArrayList;
import java.util.List;

public class GetAppProductInfoResult {
	public CSDK_Result ret_desc = new CSDK_Result();
	public List<AppProductInfo> product_list = new ArrayList<AppProductInfo>();
}
