/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: the start parameters the app server hands out: area code, session, signing key and billing server URL */
package com.Sdk.Vo;

public class cbmpparam {
	public String globalareacode;
	public String appsessionid;
	public String appkey;
	public String cbmpurl;

	public String getGlobalareacode() {
		return globalareacode;
	}

	public String getAppsessionid() {
		return appsessionid;
	}

	public String getCbmpurl() {
		return cbmpurl;
	}

	public String getappkey() {
		return appkey;
	}
}
