package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.MatchRole;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.info.CourseUi;
import cn.com.galdetor.info.MatchUi;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.main.MyGameData;
import cn.com.galdetor.screens.UltramanCourseView;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanMatchView;
import cn.com.galdetor.screens.UltramanUpgradeView;

import java.util.Vector;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanMatchLogicTest {

    /** Heroes 0, 1 and 2 owned at the top level, skill and grade, all three in the team, 9 crits. */
    static final String STRONG = GameHost.PLAYER
            .replace("\"r1\":1,\"r2\":0,\"r3\":0,\"r4\":0", "\"r1\":1,\"r2\":15,\"r3\":4,\"r4\":9")
            .replace("{\"id\":1,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0", "{\"id\":1,\"r1\":1,\"r2\":15,\"r3\":4,\"r4\":9")
            .replace("{\"id\":2,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0", "{\"id\":2,\"r1\":1,\"r2\":15,\"r3\":4,\"r4\":9")
            .replace("\"coinNum\":\"1500,200,0,1\"", "\"coinNum\":\"1500,200,0,9\"")
            .replace("\"FightId\":\"0,-1,-1\"", "\"FightId\":\"0,1,2\"");

    private GameHost host;
    private UltramanMatchLogic match;

    @After
    public void stop() {
        host.stop();
    }

    /** Starts the game with the save, goes from the hall into the championship and waits for its first match. */
    private void enterMatch(String save) {
        host = new GameHost(save);
        host.showSurface();
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        CourseUi.rd.setSeed(5); // seven of the eight players have signed up: the lead takes slot 7
        host.press(BACK, DOWN, OK);
        host.screen(UltramanCourseView.class);
        match = (UltramanMatchLogic) host.screen(UltramanMatchView.class).getLogic();
    }

    private Object get(String name) {
        return GameHost.field(match, name);
    }

    private boolean fighting() {
        MatchUi mu = (MatchUi) get("mu");
        return mu != null && mu.getGameType() == 1;
    }

    /** Once the fight is on, each hero's skill and a crit; waits for the victory box. */
    private void winMatch() {
        assertTrue(host.await(this::fighting));
        host.press(OK, RIGHT, OK, RIGHT, OK, DOWN, DOWN);
        assertTrue(host.await(() -> get("matchVictoryUi") != null));
    }

    /** A quarter-final won is recorded and saved; OK leads back to the bracket, at the semi-finals with the lead in them. */
    @Test
    public void wonQuarterFinalLeadsToTheSemiFinals() {
        enterMatch(STRONG);
        winMatch();
        MyGameData.getInstance().saveData("");
        host.press(OK);
        UltramanCourseView course = host.screen(UltramanCourseView.class);
        assertEquals(2, GameConsts.getCourseType());
        assertTrue(MyGameData.getInstance().getData().contains("\"FightId\":\"0,1,2\""));
        assertEquals(2, GameHost.field(course.getLogic(), "gameType"));
        assertEquals(1, ((CourseUi.Player) GameConsts.getPlayerVector().get(7)).getRound());
    }

    /** The hall's fourth item opens the bracket; once it is full the lead meets its pair partner's team; quitting leads to the upgrades. */
    @Test
    public void hallLeadsIntoTheQuarterFinal() {
        enterMatch(STRONG);
        assertEquals(0, GameConsts.getCourseType());
        assertEquals(3, GameConsts.getEmic());
        assertEquals(7, GameConsts.getWinTeam()[3]);
        Vector<?> players = GameConsts.getPlayerVector();
        assertEquals(8, players.size());
        assertTrue(((CourseUi.Player) players.get(7)).isLead());
        assertEquals(3, ((Vector<?>) get("heroVector")).size());
        assertEquals(GameConsts.getOpponent().length, ((Vector<?>) get("opponVector")).size());
        host.press(BACK, LEFT, OK);
        host.screen(UltramanUpgradeView.class);
    }

    /** Back in the bracket asks first: OK on stay keeps it, Left then OK leaves for the hall. */
    @Test
    public void quittingTheBracketLeavesForTheHall() {
        host = new GameHost(STRONG);
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        host.press(BACK, DOWN, OK);
        UltramanCourseView course = host.screen(UltramanCourseView.class);
        host.press(BACK, OK);
        assertTrue(host.top() == course);
        assertNull(GameHost.field(course.getLogic(), "gameExitUi"));
        host.press(BACK, LEFT, OK);
        host.screen(UltramanHallView.class);
    }

    /** The final won: the champion gets 200 gold, 400 diamonds, 10 fragments of a team hero and a harder next cup, saved. */
    @Test
    public void wonFinalRewardsTheChampion() {
        enterMatch(STRONG);
        GameConsts.setCourseType(4); // as after the semi-final
        int[] patches = GameConsts.getPatchNum().clone();
        winMatch();
        int gold = GameConsts.getCoinNum(0), diamonds = GameConsts.getCoinNum(1);
        host.press(OK);
        host.screen(UltramanHallView.class);
        assertEquals(gold + 200, GameConsts.getCoinNum(0));
        assertEquals(diamonds + 400, GameConsts.getCoinNum(1));
        int hero = (Integer) GameHost.field(match, "rewardNum");
        assertTrue(hero >= 0 && hero <= 2);
        patches[hero] += 10;
        assertArrayEquals(patches, GameConsts.getPatchNum());
        assertEquals(1, GameConsts.getLoginNum(5));
        assertTrue(MyGameData.getInstance().getData().contains("\"LoginNum\":\"1,2,0,0,0,1,3\""));
    }

    /** The hardest cup: a lone new hero loses, OK on the defeat box goes to the upgrades; the opponents' training is not the player's. */
    @Test
    public void lostMatchLeadsToTheUpgrades() {
        enterMatch(GameHost.PLAYER.replace("\"LoginNum\":\"1,2,0,0,0,0,0\"", "\"LoginNum\":\"1,2,0,0,0,19,0\""));
        assertTrue(host.await(() -> get("matchDefeatUi") != null));
        host.press(OK);
        host.screen(UltramanUpgradeView.class);
        assertEquals(19, GameConsts.getLoginNum(5));
        assertArrayEquals(new int[6], RoleBean.getRoleTrain());
    }

    /** OK on a dead hero revives it for 500 gold (no merge); OK on the empty slot then summons hero 2 for the 1000 left. */
    @Test
    public void reviveAndSummonChargeTheGold() {
        enterMatch(GameHost.PLAYER.replace("\"LoginNum\":\"1,2,0,0,0,0,0\"", "\"LoginNum\":\"1,2,0,0,0,19,0\"")
                .replace("{\"id\":1,\"r1\":0,\"r2\":0,\"r3\":0,\"r4\":0", "{\"id\":1,\"r1\":1,\"r2\":15,\"r3\":4,\"r4\":9")
                .replace("\"FightId\":\"0,-1,-1\"", "\"FightId\":\"1,0,-1\""));
        MatchRole weak = (MatchRole) ((Vector<?>) get("heroVector")).get(1);
        assertTrue(host.await(() -> !weak.isLive()));
        host.press(RIGHT, OK, OK);
        host.run(300);
        assertTrue(weak.isLive());
        assertFalse((Boolean) get("isFit"));
        assertEquals(1000, GameConsts.getCoinNum(0));
        host.press(RIGHT, OK, RIGHT, RIGHT, OK);
        assertEquals(3, ((Vector<?>) get("heroVector")).size());
        assertEquals(0, GameConsts.getCoinNum(0));
    }
}
