/*
 * Receives a buy request for a goods id, or closes the buy prompt.
 */
package cn.com.galdetor.view.root;

public interface ZJConfirmReceiver {
	public void doZJBuy(String goodsid);
	public void closeZJBuy();
}
