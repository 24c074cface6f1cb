package cn.com.galdetor.main;

import static cn.com.galdetor.main.GameHost.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.screens.MainMenuView;

import com.Sdk.ApplicationServices;
import com.Sdk.CbmpServer;
import com.Sdk.Thread.ThreadInit;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Each pay channel's start through DragonKingsMidlet, and its answer to a payment. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class ChannelPayTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
        DragonKingsMidlet.gameType = 6;
        SBYIptvPay.isInitFinished = false;
        ApplicationServices.initServer(null);
        System.clearProperty("sdk.server");
        System.clearProperty("fx.server");
    }

    private void start(int gameType) {
        DragonKingsMidlet.gameType = gameType;
        host = new GameHost(GameHost.PLAYER);
        host.screen(MainMenuView.class);
    }

    /** Waits until the game has shown the toast of a failed purchase and taken the failure. */
    private void failedPurchaseShown() {
        assertTrue(host.await(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()) && Gamer.payType == 0));
    }

    private static boolean running(Class<? extends Thread> type) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(type::isInstance);
    }

    /** Channel 6: the unlock asks DangBei's pay activity for the unlock product; its answer keeps the lock. */
    @Test
    public void dangBeiIsAskedForTheUnlockProduct() throws Exception {
        start(6);
        host.unlockBox();
        host.press(OK);
        Intent pay = host.runPayment().getIntent();
        String name = ((String[]) GameHost.field(DBIptvPay.getInstance(), "proNames"))[0];
        assertTrue(pay.getStringExtra("PID").matches("[0-9a-f]{32}"));
        assertEquals(name + " 8 确认花费8元购买" + name + " DB_znds_pay 0",
                String.join(" ", pay.getStringExtra("Pname"), pay.getStringExtra("Pprice"), pay.getStringExtra("Pdesc"),
                        pay.getStringExtra("Pchannel"), pay.getStringExtra("isContract")));
        host.run(300);
        assertTrue(GameConsts.getLoginNum(6) < 3);
    }

    /** Channel 1: FX starts, its service's thread asks the pay-status server about the order (not paid), the unlock's payment wants a login that is refused. */
    @Test
    public void funshionPollsThePayStatusAndRefusesPayment() throws Exception {
        FXPayStatusServer server = new FXPayStatusServer(0);
        System.setProperty("fx.server", server.url());
        try {
            start(1);
            host.runStartedServices();
            assertTrue(host.await(() -> server.lastQuery() != null));
            assertEquals("appPkgName=" + host.game.getPackageName() + "&appOrderCode=" + FXIptvPay.mAppOrderCode,
                    server.lastQuery());
            host.unlockBox();
            host.press(OK);
            assertEquals("请登录账号", ShadowToast.getTextOfLatestToast());
            host.run(300);
            assertTrue(FXIptvPay.mIsOnPayOrderSuccess);
            assertEquals(0, Gamer.payType);
        } finally {
            Field flag = MyThreadFX.class.getDeclaredField("mFlag");
            flag.setAccessible(true);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof MyThreadFX) {
                    flag.setBoolean(t, false);
                    t.interrupt();
                }
            }
            server.stop();
        }
    }

    /** Channel 2: the SDK initialises from the server the platform names; the unlock's order ends unpaid, a failed purchase for the game. */
    @Test
    public void sbyInitialisesAndItsOrderEndsUnpaid() throws Exception {
        CbmpServer server = new CbmpServer();
        GameHost.registerSdkServer(server.address());
        try {
            start(2);
            assertTrue(host.await(() -> SBYIptvPay.isInitFinished));
            host.unlockBox();
            host.press(OK);
            failedPurchaseShown();
            JSONObject order = server.lastPost("ProductOrderAsyn");
            assertEquals("PDATMD040801 300 1", order.getString("productcode") + " " + order.getString("totalprice")
                    + " " + order.getString("amount"));
        } finally {
            server.stop();
        }
    }

    /** Channel 2: with its server unreachable the SDK's init doesn't finish. */
    @Test
    public void sbyStaysUninitialisedWithoutItsServer() throws Exception {
        CbmpServer server = new CbmpServer();
        server.stop();
        GameHost.registerSdkServer(server.address());
        start(2);
        assertTrue(host.await(() -> !running(ThreadInit.class)));
        host.run(100);
        assertFalse(SBYIptvPay.isInitFinished);
    }

    /** Channel 3: holyblade starts, and the unlock's payment is refused: a failed purchase for the game. */
    @Test
    public void holybladeRefusesPayment() {
        start(3);
        host.unlockBox();
        host.press(OK);
        failedPurchaseShown();
    }
}
