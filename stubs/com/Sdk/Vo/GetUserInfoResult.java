/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the user-info result type that ISdkCallBack names */
package com.Sdk.Vo;

public class GetUserInfoResult {
}
