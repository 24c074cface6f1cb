package com.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.Sdk.AsyncTask.MyHandler;
import com.Sdk.Interface.ISdkCallBack;
import com.Sdk.Thread.ThreadGetAppProductInfo;
import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.GetUserInfoResult;
import com.Sdk.Vo.OrderProductResult;
import com.Sdk.Vo.cbmpparam;
import com.alibaba.fastjson.JSONObject;
import com.cloud.androidserviceauto.AndroidSdkProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The SDK as SBYIptvPay drives it: init, then an order as SBYIptvPay builds it. */
@RunWith(RobolectricTestRunner.class)
public class CyberSDKTest {
    private CbmpServer server;
    private Activity activity;
    private final Results results = new Results();

    @Before
    public void setUp() throws Exception {
        server = new CbmpServer();
        System.setProperty("sdk.server", server.address());
        Robolectric.setupContentProvider(AndroidSdkProvider.class, AndroidSdkProvider.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sdk.server");
        ApplicationServices.initServer(null);
    }

    @Test
    public void initFetchesTheStartParametersFromTheServerTheProviderNames() {
        CyberSDK.CSDK_Init(activity, results);
        assertEquals(0, await(() -> results.init).result_code);
        assertEquals("http://" + server.address() + "/", ApplicationServices.getCbmpParam().getCbmpurl());
    }

    @Test
    public void anUnreachableOrUnnamedServerLeavesInitFailed() throws Exception {
        server.stop();
        CyberSDK.CSDK_Init(activity, results);
        assertEquals(-1, await(() -> results.init).result_code);
        assertNull(ApplicationServices.getCbmpParam());

        results.init = null;
        System.clearProperty("sdk.server");
        CyberSDK.CSDK_Init(activity, results);
        assertEquals(-1, await(() -> results.init).result_code);

        results.init = null;
        HttpServer malformed = answering("{\"resultcode\":0,\"cbmpparam\":\"x\"}");
        System.setProperty("sdk.server", "127.0.0.1:" + malformed.getAddress().getPort());
        CyberSDK.CSDK_Init(activity, results);
        assertEquals(-1, await(() -> results.init).result_code);
        malformed.stop(0);
    }

    @Test
    public void aProductWithoutANumericPriceFailsTheProductList() throws Exception {
        HttpServer products = answering("{\"resultcode\":0,\"product\":[{\"productcode\":\"P\",\"producttype\":\"1\",\"productprice\":\"\"}]}");
        cbmpparam p = new cbmpparam();
        p.globalareacode = "0";
        p.appsessionid = "s";
        p.cbmpurl = "http://127.0.0.1:" + products.getAddress().getPort() + "/";
        ApplicationServices.initServer(p);
        new ThreadGetAppProductInfo(new MyHandler(results, null)).start();
        assertEquals(-1, await(() -> results.products).ret_desc.result_code);
        products.stop(0);
    }

    @Test
    public void anOrderGoesOutSignedAndEndsUnpaid() throws Exception {
        CyberSDK.CSDK_Init(activity, results);
        await(() -> results.init);
        Map<String, String> params = new HashMap<>();
        params.put("ProductCode", "PDATMD040801");
        params.put("TotalPrice", "300");
        params.put("Amount", "1");
        CyberSDK.CSDK_OrderProduct(params);

        OrderProductResult order = await(() -> results.order);
        assertEquals(0, order.ret_desc.result_code);
        assertEquals(order.order_number + " 3 PDATMD040801", results.state);
        JSONObject sent = server.lastPost("ProductOrderAsyn");
        cbmpparam p = ApplicationServices.getCbmpParam();
        assertEquals(sha1(p.appkey + p.globalareacode + p.appsessionid + sent.getString("apporderno")
                + "PDATMD040801" + "1" + "" + "" + p.appkey), sent.getString("encryptdata"));
        assertEquals("300", sent.getString("totalprice"));

        CyberSDK.CSDK_ConfirmOrder(order.order_number, 0);
        assertEquals(-1, await(() -> results.confirm).result_code);
        assertEquals(sha1(p.appkey + p.appsessionid + order.order_number + p.appkey),
                server.lastPost("OrderPay").getString("encryptdata"));
    }

    @Test
    public void anOrderWithoutAmountIsRefusedUnsent() {
        CyberSDK.CSDK_Init(activity, results);
        await(() -> results.init);
        Map<String, String> params = new HashMap<>();
        params.put("ProductCode", "PDATMD040801");
        CyberSDK.CSDK_OrderProduct(params);
        assertEquals(-1, await(() -> results.order).ret_desc.result_code);
        assertNull(server.lastPost("ProductOrderAsyn"));

        results.order = null;
        params.put("Amount", "one");
        CyberSDK.CSDK_OrderProduct(params);
        assertEquals(-1, await(() -> results.order).ret_desc.result_code);
        assertNull(server.lastPost("ProductOrderAsyn"));
    }

    /** A server on 127.0.0.1 that answers every call with the given JSON. */
    private static HttpServer answering(String json) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        s.start();
        return s;
    }

    private static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, d));
    }

    /** Runs the main looper until the SDK's threads have handed over a result, or 10 s pass. */
    private static <T> T await(Supplier<T> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull(result.get());
        return result.get();
    }

    static class Results implements ISdkCallBack {
        volatile CSDK_Result init, confirm;
        volatile OrderProductResult order;
        volatile GetAppProductInfoResult products;
        volatile String state;

        public void InitCalBack(CSDK_Result r) { init = r; }
        public void DeinitCalBack(CSDK_Result r) {}
        public void OrderProductCallback(OrderProductResult r) { order = r; }
        public void OrderStateCallback(String id, int s, String code) { state = id + " " + s + " " + code; }
        public void GetAppProductInfoCallBack(GetAppProductInfoResult r) { products = r; }
        public void GetUserInfoCallBack(GetUserInfoResult r) {}
        public void SubmitUserScore1CallBack(CSDK_Result r) {}
        public void GetRankListInfoCallBack(GetRankListInfoResult r) {}
        public void ConfirmOrderCallBack(CSDK_Result r) { confirm = r; }
    }
}
