package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.DateFormatUtils;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.MainMenuView;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanUpgradeView;
import cn.com.galdetor.screens.frame.PayPropFrame;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanHallLogicTest {

    private static final TimeZone ZONE = TimeZone.getDefault();
    private GameHost host;

    @After
    public void stop() {
        host.stop();
        TimeZone.setDefault(ZONE);
    }

    /** Starts with the player's save, these values put in, buys the unlock and enters the hall. */
    private UltramanHallView hall(String... replace) {
        String save = GameHost.PLAYER;
        for (int i = 0; i < replace.length; i += 2) {
            save = save.replace(replace[i], replace[i + 1]);
        }
        host = new GameHost(save);
        host.unlock();
        host.press(OK);
        return host.screen(UltramanHallView.class);
    }

    private static int[] coins() {
        return GameConsts.getCoinNum().clone();
    }

    /** Signing today (the grid opens by itself) gives 200 gold, 400 diamonds, 2 more bottles; the first milestone then pays. */
    @Test
    public void signInGrantsTodaysRewardAndTheMilestone() {
        hall("1500,200,0,1", "1500,200,5,1");
        host.press(OK);
        assertArrayEquals(new int[] {1700, 600, 7, 1}, coins());
        assertEquals(1, GameConsts.getSignNum()[0]);
        host.press(DOWN, DOWN, DOWN, OK);
        assertEquals(1900, GameConsts.getCoinNum(0));
        assertEquals(10, GameConsts.getPatchNum(0));
        assertEquals(1, GameConsts.getRewardNum()[0]);
    }

    /**
     * Three days into the cycle, at an hour a 12-hour clock reads as another day: a missed day is
     * bought for 500 gold, today (where the cursor then goes) signed after it keeps that cost, and
     * short of 500 gold the next missed day stays unsigned.
     */
    @Test
    public void makeUpSignCostsGoldAndTodayFollowsTheClock() {
        int today = (int) DateFormatUtils.fromDateStringToLong(DateFormatUtils.getSystemDateFormatToCommon());
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00",
                ((utc >= 4 && utc < 16 ? 18 : 0) - utc + 36) % 24 - 12)));
        hall("\"startDay\":18304", "\"startDay\":" + (today - 3), "1500,200,0,1", "600,200,0,1");
        host.press(LEFT, LEFT, LEFT, OK);
        host.screen(PayPropFrame.class);
        host.press(OK);
        host.screen(UltramanHallView.class);
        assertEquals(100, GameConsts.getCoinNum(0));
        host.press(OK);
        assertEquals(300, GameConsts.getCoinNum(0));
        host.press(OK);
        assertTrue(host.top() instanceof UltramanHallView);
        assertEquals(300, GameConsts.getCoinNum(0));
        assertEquals("[1, 0, 0, 1, 0]", Arrays.toString(Arrays.copyOf(GameConsts.getSignNum(), 5)));
    }

    /** The gift page opened after a make-up sign adds its 200 gold to what the sign left. */
    @Test
    public void giftAfterAMakeUpSignKeepsItsCost() {
        int today = (int) DateFormatUtils.fromDateStringToLong(DateFormatUtils.getSystemDateFormatToCommon());
        hall("\"startDay\":18304", "\"startDay\":" + (today - 3), "1500,200,0,1", "600,200,0,1",
                "\"LoginNum\":\"1,2,", "\"LoginNum\":\"1,1,");
        host.press(BACK, DOWN, RIGHT, OK, LEFT, LEFT, LEFT, OK);
        host.screen(PayPropFrame.class);
        host.press(OK);
        host.screen(UltramanHallView.class);
        host.press(BACK, KeyEvent.KEYCODE_1, OK);
        assertEquals(300, GameConsts.getCoinNum(0));
    }

    /** Back offers the unanswered quiz; the right answer pays 200 gold and 400 diamonds, once a day. */
    @Test
    public void quizPaysARightAnswerOnceADay() {
        UltramanHallView hall = hall();
        host.press(BACK, BACK, OK);
        Object quiz = GameHost.field(hall.getLogic(), "anUi");
        int right = ((int[]) GameHost.field(quiz, "question"))[3];
        for (int i = 0; i < right; i++) {
            host.press(DOWN);
        }
        host.press(OK, OK);
        assertArrayEquals(new int[] {1700, 600, 0, 1}, coins());
        host.press(KeyEvent.KEYCODE_2);
        assertNull(GameHost.field(hall.getLogic(), "anUi"));
    }

    /** With today's quiz done, Back offers the upgrade screen: Back there leads to the menu, OK (next visit) to the upgrade. */
    @Test
    public void leavingTheHallOffersTheUpgrade() {
        int today = (int) DateFormatUtils.fromDateStringToLong(DateFormatUtils.getSystemDateFormatToCommon());
        hall("\"answerDay\":0", "\"answerDay\":" + today);
        host.press(BACK, BACK, BACK);
        host.screen(MainMenuView.class);
        host.press(OK);
        host.screen(UltramanHallView.class);
        host.press(BACK, BACK, OK);
        host.screen(UltramanUpgradeView.class);
    }

    /** The first-charge pack opens by itself: bought, it gives hero 3 and coins; its second page gives coins and bottles once. */
    @Test
    public void giftPackGivesAHeroThenCoins() {
        hall("\"LoginNum\":\"1,2,", "\"LoginNum\":\"1,0,", "1500,200,0,1", "1500,200,1,1");
        host.press(OK);
        host.screen(PayPropFrame.class);
        host.press(OK);
        host.screen(UltramanHallView.class);
        assertTrue(GameConsts.getRoleBean(3).isLock());
        assertArrayEquals(new int[] {1700, 600, 1, 1}, coins());
        host.press(KeyEvent.KEYCODE_1, OK);
        assertArrayEquals(new int[] {1900, 1000, 3, 1}, coins());
        assertEquals(2, GameConsts.getLoginNum(1));
    }
}
