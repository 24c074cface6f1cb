/*
 * Callback that receives the raw bytes of a finished HTTP request.
 */
package cn.com.galdetor.view.root;

public interface HttpCallBack {
	public void setData(byte[] data);
}
