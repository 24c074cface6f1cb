/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the result code and text that every callback of ISdkCallBack carries; code 0 is success */
package com.Sdk.Vo;

public class CSDK_Result {
	public int result_code = 0;
	public String result_desc;
}
