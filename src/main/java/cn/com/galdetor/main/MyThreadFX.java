/*
 * Polls a remote pay-status endpoint while FXIptvPay reports a placed order, and tells FXIptvPay
 * whether the payment went through. run sleeps three seconds per pass, counts passes in the static
 * mTimes, calls FXIptvPay.payFailed once the count reaches 20 and then calls handData. handData
 * asks for the status by package name and order code and calls FXIptvPay.paySuccess on a matching
 * JSON status. readInputStream turns a response body into a String for both requests, and
 * handPrice queries a price endpoint but only logs the answer.
 */
package cn.com.galdetor.main;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyThreadFX extends Thread {
	private boolean mFlag = true;

	/**
	 * When true, both requests go to a fixed alternate host and ignore server() and the fx.server
	 * property.
	 */
	public static boolean mIsTest = false;

	// the pay-status server's root; the system property "fx.server" points runs and tests at another one
	private static String server() {
		return System.getProperty("fx.server", "http://203.0.113.10:18080");
	}

	/**
	 * Built once per instance, so fx.server is read when the thread object is created, not on each
	 * poll.
	 */
	private String getDataUrlPath = server() + "/androidgame_manage/gameData/getPayStatus";

	/**
	 * Static, so the count is shared by every instance; this class only ever increments it.
	 */
	public static int mTimes = 0;

	@Override
	public void run() {
		while (mFlag) {
			if (FXIptvPay.mIsOnPayOrderSuccess ) {
				try {
					Thread.sleep(3 * 1000);
					mTimes++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// With 3-second sleeps, 20 passes is about 60 seconds; from then on payFailed runs
				// on every pass, and the poll below still follows it.
				if (mTimes >= 20) {
					FXIptvPay.payFailed();
				}

				handData();
			}
		}
	}

	private void handData() {
		try {
			String handDataUrlPath = getDataUrlPath + "?appPkgName="
					+ FXIptvPay.mPackageName + "&appOrderCode="
					+ FXIptvPay.mAppOrderCode;
			if (mIsTest) {
				handDataUrlPath = "http://192.168.2.145:8081/androidgame_manage/gameData/getPayStatus"
						+ "?appPkgName="
						+ FXIptvPay.mPackageName
						+ "&appOrderCode=" + FXIptvPay.mAppOrderCode;
			}
			System.out.println(" ---- handDataUrlPath = " + handDataUrlPath);
			URL url = new URL(handDataUrlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only connecting is limited to 2 seconds; no read timeout is set here.
			conn.setConnectTimeout(2 * 1000);
			System.out.println(" ---- handData() ---- conn.getResponseCode() = "
					+ conn.getResponseCode());
			// A non-200 code or an IOException just ends this poll, and the next pass tries again.
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				String result = readInputStream(inputStream);
				JSONObject object = JSON.parseObject(result);
				String message = object.getString("status");
				System.out.println(" ---- message = " + message + " ---- ");
				// Only this exact status string marks the order paid; any other value leaves the
				// loop polling.
				if (message.equals("sucess")) {
					System.out.println(" ---- sucess ---- ");
					FXIptvPay.paySuccess();
				}
			}
		} catch (MalformedURLException e) {
			System.out.println(" ----- MalformedURLException ----- e = " + e);
		} catch (IOException e) {
			System.out.println(" ----- IOException ---- e = " + e);
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks and decodes it with the platform default charset; on
	 * any exception it logs and returns a fixed fallback text instead of null.
	 */
	public static String readInputStream(InputStream inputStream) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			inputStream.close();
			outputStream.close();
			return new String(outputStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "获取失败";
	}
	
	/**
	 * Same request steps as handData against the price endpoint, but it reads the result field and
	 * only logs it, returning and storing nothing.
	 */
	public static void handPrice() {
		System.out.println("handPrice   222==");
		try {
			String handDataUrlPath = server() + "/androidgame_manage/gameData/getPrice?appPkgName="
					+ FXIptvPay.mPackageName;
			if (mIsTest) {
				handDataUrlPath = "http://192.168.2.145:8081/androidgame_manage/gameData/getPrice"
						+ "?appPkgName=" + FXIptvPay.mPackageName;
			}
			System.out.println("handPrice ---- handDataUrlPath = " + handDataUrlPath);
			URL url = new URL(handDataUrlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(2 * 1000);
			System.out.println(" ---- handData() ---- conn.getResponseCode() = "
					+ conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				String result = readInputStream(inputStream);
				JSONObject object = JSON.parseObject(result);
				String message = object.getString("result");
				System.out.println("handPrice ---- message = " + message + " ---- ");
				if (message.equals("sucess")) {
					System.out.println(" ---- sucess ---- ");
				}
			}
		} catch (MalformedURLException e) {
			System.out.println(" ----- MalformedURLException ----- e = " + e);
		} catch (IOException e) {
			System.out.println(" ----- IOException ---- e = " + e);
		}
		
	}


}
