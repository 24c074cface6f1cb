package cn.com.galdetor.logic;

import static cn.com.galdetor.logic.UltramanPickOffLogicTest.levelMap;
import static cn.com.galdetor.logic.UltramanPickOffLogicTest.saved;
import static cn.com.galdetor.logic.UltramanPickOffLogicTest.with;
import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static cn.com.galdetor.main.GameHost.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.UltramanGameView;
import cn.com.galdetor.screens.UltramanPickOffView;
import cn.com.galdetor.screens.UltramanPrewarView;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanPrewarLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    static GameHost teamSetup(String save) {
        GameHost host = levelMap(save);
        host.press(OK);
        host.screen(UltramanPrewarView.class);
        return host;
    }

    /** From the hall through the level map to the team screen. */
    static void hallToTeam(GameHost host) {
        host.press(BACK, OK);
        host.screen(UltramanPickOffView.class);
        host.press(OK);
        host.screen(UltramanPrewarView.class);
    }

    /** The animation a team slot shows, the hero's own as the screen loads it. */
    private String slot(int i) {
        return ((L9Object[]) GameHost.field(host.top().getLogic(), "hero"))[i].getObjKey();
    }

    /** An owned hero joins the first empty slot, and the start button carries the team into the battle. */
    @Test
    public void ownedHeroJoinsAndTheTeamStartsTheBattle() {
        host = teamSetup(GameHost.PLAYER.replace("{\"id\":1,\"r1\":0", "{\"id\":1,\"r1\":1"));
        host.press(DOWN, OK);
        assertEquals("tbl/hero2", slot(1));
        host.press(RIGHT, OK);
        host.screen(UltramanGameView.class);
        assertArrayEquals(new int[] {0, 1, -1}, GameConsts.getFightId());
    }

    /** The last hero can't leave; an unowned hero is bought for its gold price only when the gold covers it; Back saves. */
    @Test
    public void lastHeroStaysAndHeroesAreBoughtOnlyWithEnoughGold() {
        host = teamSetup(with(GameHost.PLAYER, "coinNum", "600,200,0,1"));
        host.press(OK, DOWN, DOWN, OK);
        assertArrayEquals(new int[] {0, -1, -1}, GameConsts.getFightId());
        assertFalse(GameConsts.getRoleBean(2).isLock());
        host.press(UP, OK);
        assertArrayEquals(new int[] {0, 1, -1}, GameConsts.getFightId());
        assertTrue(GameConsts.getRoleBean(1).isLock());
        assertEquals("tbl/hero2", slot(1));
        assertEquals(100, GameConsts.getCoinNum(0));
        host.press(UP, OK, BACK);
        host.screen(UltramanPickOffView.class);
        assertTrue(saved().contains("\"FightId\":\"-1,1,-1\""));
        assertTrue(saved().contains("\"coinNum\":\"100,"));
    }
}
