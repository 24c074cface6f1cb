/*
 * Tests the upgrade screen by starting the game from a save with edited gold and fragments and
 * walking from the hall into the screen. Each test then presses keys and reads the results back
 * from the shared RoleBean and GameConsts state. The first test also reads the saved preferences.
 */
package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static cn.com.galdetor.main.GameHost.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanPickOffView;
import cn.com.galdetor.screens.UltramanUpgradeView;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanUpgradeLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Starts with the player's save, gold and fragments as given, and goes from the hall to the upgrade screen. */
    private void upgrade(String coins, String patches) {
        // The whole four-part coinNum string is swapped for the given one, and the given fragment
        // count takes the place of patchNum's first entry, hero 0's.
        host = new GameHost(GameHost.PLAYER.replace("1500,200,0,1", coins).replace("\"patchNum\":\"0,", "\"patchNum\":\"" + patches + ","));
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        // Back from the hall, then Left and OK, opens the upgrade screen.
        host.press(BACK, LEFT, OK);
        host.screen(UltramanUpgradeView.class);
    }

    /** A level costs needGold[level] and raises attack; a hero is bought for its price; 10 fragments buy a skill level; Back saves. */
    @Test
    public void goldBuysLevelsAndHeroesFragmentsBuySkills() {
        upgrade("1500,200,0,1", "10");
        RoleBean hero = GameConsts.getRoleBean(0);
        int atk = hero.getAtk();
        // OK on the level button costs 100 gold for the first level here: 1500 becomes 1400.
        host.press(OK);
        assertEquals(1, hero.getLevel());
        assertEquals(1400, GameConsts.getCoinNum(0));
        assertTrue(hero.getAtk() > atk);
        // Up moves to the skill button; the skill level takes all 10 fragments, so 10 becomes 0.
        host.press(UP, OK);
        assertEquals(1, hero.getSkillLevel());
        assertEquals(0, GameConsts.getPatchNum(0));
        // Right and OK buys hero 1, whose 500 gold price takes the 1400 down to 900.
        host.press(RIGHT, OK);
        assertTrue(GameConsts.getRoleBean(1).isLock());
        assertEquals(900, GameConsts.getCoinNum(0));
        host.press(BACK);
        host.screen(UltramanHallView.class);
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("MyGameData", 0).getString("data", "");
        // Back has written the bought skill level and the 900 gold into the stored data.
        assertTrue(saved, saved.contains("\"r2\":1") && saved.contains("\"coinNum\":\"900,"));
    }

    /** Short of fragments or gold nothing is bought; the gold prompt's OK leads to the level map. */
    @Test
    public void shortfallsRefuseAndOfferTheLevelMap() {
        // Each amount is one step short: 9 fragments against the 10 a skill level needs, and 50
        // gold against the 100 the first level costs.
        upgrade("50,200,0,1", "9");
        RoleBean hero = GameConsts.getRoleBean(0);
        // The skill buy is refused and Back closes that refusal; Down and OK then tries the level
        // buy, which opens the gold prompt.
        host.press(UP, OK, BACK, DOWN, OK);
        assertEquals(0, hero.getSkillLevel());
        assertEquals(9, GameConsts.getPatchNum(0));
        assertEquals(0, hero.getLevel());
        assertEquals(50, GameConsts.getCoinNum(0));
        // OK on the gold prompt leaves for the level map.
        host.press(OK);
        host.screen(UltramanPickOffView.class);
    }
}
