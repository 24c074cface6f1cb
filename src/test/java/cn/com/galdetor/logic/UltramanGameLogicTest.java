package cn.com.galdetor.logic;

import static cn.com.galdetor.logic.UltramanPickOffLogicTest.saved;
import static cn.com.galdetor.logic.UltramanPickOffLogicTest.with;
import static cn.com.galdetor.logic.UltramanPrewarLogicTest.hallToTeam;
import static cn.com.galdetor.logic.UltramanPrewarLogicTest.teamSetup;
import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.DOWN;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static cn.com.galdetor.main.GameHost.UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.EnemyRole;
import cn.com.galdetor.heroOfChoice.HeroRole;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.UltramanGameView;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanUpgradeView;

import java.util.Vector;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanGameLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Starts the battle of the save's highest open level with the save's team. */
    private Object battle(String save) {
        host = teamSetup(save);
        host.press(RIGHT, OK);
        return host.screen(UltramanGameView.class).getLogic();
    }

    /** Lets the battle run until the logic's end screen (victoryUi or defeatUi) opens, at most 60 s. */
    private void runUntil(Object logic, String endUi) {
        long end = System.currentTimeMillis() + 60000;
        while (GameHost.field(logic, endUi) == null && System.currentTimeMillis() < end) {
            host.run(500);
        }
        assertTrue(endUi, GameHost.field(logic, endUi) != null);
    }

    /** Three strong heroes win map 0: 3 stars, level 1 opens, a first clear's 110 gold; Back saves and goes to the hall. */
    @Test
    public void victoryRecordsStarsGoldAndOpensTheNextLevel() {
        String strong = GameHost.PLAYER.replaceAll("\"r1\":\\d,\"r2\":0,\"r3\":0,\"r4\":0", "\"r1\":1,\"r2\":15,\"r3\":4,\"r4\":9");
        runUntil(battle(with(strong, "FightId", "2,3,4")), "victoryUi");
        assertEquals(3, GameConsts.getPassStar(0));
        assertEquals(1, GameConsts.getLoginNum(2));
        assertEquals(1610, GameConsts.getCoinNum(0));
        host.press(BACK);
        host.screen(UltramanHallView.class);
        assertTrue(saved().contains("\"passStar\":\"3,0,"));
        assertTrue(saved().contains("\"LoginNum\":\"1,2,1,"));
    }

    /** A lone weak hero loses level 19: no stars, no new level, the consolation gold; Back goes to the upgrade screen. */
    @Test
    public void defeatRecordsNoStarsAndOpensNothing() {
        runUntil(battle(with(with(GameHost.PLAYER, "LoginNum", "1,2,19,0,0,0,0"), "coinNum", "0,200,0,1")), "defeatUi");
        assertEquals(0, GameConsts.getPassStar(19));
        assertEquals(19, GameConsts.getLoginNum(2));
        assertEquals(62, GameConsts.getCoinNum(0));
        host.press(BACK);
        host.screen(UltramanUpgradeView.class);
    }

    /** On a boss level (map 3) the boss plays its skill (animation 3) to the end, which sets skillFrame, and the battle reaches its end box. */
    @Test
    public void bossUsesItsSkillAndTheBattleEnds() {
        String trained = GameHost.PLAYER.replaceAll("\"r1\":\\d,\"r2\":0,\"r3\":0,\"r4\":0", "\"r1\":1,\"r2\":2,\"r3\":1,\"r4\":1");
        Object logic = battle(with(with(trained, "FightId", "2,3,4"), "LoginNum", "1,2,3,0,0,0,0"));
        EnemyRole boss = null;
        long end = System.currentTimeMillis() + 90000;
        while (GameHost.field(logic, "victoryUi") == null && GameHost.field(logic, "defeatUi") == null && System.currentTimeMillis() < end) {
            host.run(200);
            for (Object enemy : ((Vector<?>) GameHost.field(logic, "enemyVector")).toArray()) {
                if (((EnemyRole) enemy).isBoss()) {
                    boss = (EnemyRole) enemy;
                }
            }
        }
        assertTrue(GameHost.field(logic, "victoryUi") != null || GameHost.field(logic, "defeatUi") != null);
        assertTrue(boss.skillFrame >= 200);
    }

    /** An empty slot summons a hero (not one already fighting), buying an unowned one with gold, and refuses when the gold is short; the exit box stays or quits. */
    @Test
    public void summonBuysHeroesWithEnoughGoldAndExitQuitsToUpgrade() {
        Object logic = battle(with(GameHost.PLAYER, "coinNum", "1200,200,0,1"));
        host.press(RIGHT, OK);
        assertTrue(GameHost.field(logic, "beckonUi") != null);
        host.press(OK, RIGHT, OK, RIGHT, OK, RIGHT, RIGHT, OK);
        assertArrayEquals(new int[] {0, 1, -1}, GameConsts.getFightId());
        assertEquals(700, GameConsts.getCoinNum(0));
        assertTrue(GameConsts.getRoleBean(1).isLock());
        assertFalse(GameConsts.getRoleBean(2).isLock());
        host.press(BACK, OK);
        assertTrue(host.top() instanceof UltramanGameView);
        host.press(BACK, LEFT, OK);
        host.screen(UltramanUpgradeView.class);
        assertTrue(saved().contains("\"FightId\":\"0,1,-1\""));
        assertTrue(saved().contains("\"coinNum\":\"700,"));
    }

    /** Gold spent in the purchase box (a blood bottle with none left) counts when the merge slot, short of 3 heroes, summons one. */
    @Test
    public void goldSpentOnABottleCountsForTheNextSummon() {
        Object logic = battle(with(GameHost.PLAYER, "coinNum", "1200,200,0,1"));
        host.press(UP, OK);
        assertEquals(1100, GameConsts.getCoinNum(0));
        assertEquals(1, GameConsts.getCoinNum(2));
        host.press(LEFT, OK);
        assertTrue(GameHost.field(logic, "beckonUi") != null);
        host.press(RIGHT, OK);
        assertArrayEquals(new int[] {0, 1, -1}, GameConsts.getFightId());
        assertEquals(600, GameConsts.getCoinNum(0));
    }

    /** Three live heroes merge on the merge slot for 500 gold through the purchase box. */
    @Test
    public void threeHeroesMergeForGold() {
        String owned = GameHost.PLAYER.replaceAll("\"r1\":0", "\"r1\":1");
        Object logic = battle(with(owned, "FightId", "0,1,2"));
        host.press(LEFT, OK, OK);
        assertEquals(true, GameHost.field(logic, "isFit"));
        assertEquals(1000, GameConsts.getCoinNum(0));
    }

    /**
     * A hero revived (here one a merge left dead in its skill) drops its skill and keeps the count of heroes in the
     * invincible skill, as does a battle left during one: the shake stops when the other hero's invincible skill ends.
     */
    @Test
    public void shakeStopsWhenTheInvincibleSkillEndsAfterARevive() {
        String team = with(with(GameHost.PLAYER.replaceAll("\"r1\":0", "\"r1\":1"), "FightId", "0,1,2"), "coinNum", "1500,200,0,9");
        Vector<?> heroes = (Vector<?>) GameHost.field(battle(team), "heroVector");
        assertTrue(host.await(() -> ((HeroRole) heroes.get(0)).isFight()));
        host.press(DOWN, BACK, LEFT, OK);
        host.screen(UltramanUpgradeView.class);
        host.press(BACK);
        host.screen(UltramanHallView.class);
        hallToTeam(host);
        host.press(RIGHT, OK);
        Object logic = host.screen(UltramanGameView.class).getLogic();
        HeroRole a = (HeroRole) ((Vector<?>) GameHost.field(logic, "heroVector")).get(0);
        HeroRole b = (HeroRole) ((Vector<?>) GameHost.field(logic, "heroVector")).get(1);
        assertTrue(host.await(() -> a.isFight() && b.isFight()));
        host.press(RIGHT, OK);
        b.setLive(false);
        host.press(LEFT, DOWN);
        b.createRevive();
        assertNull(b.skill);
        assertTrue(host.await(() -> !a.isInvincible()));
        assertFalse((Boolean) GameHost.field(logic, "isTwitch"));
    }

    /** A fighting hero's skill costs 10 diamonds; with fewer left the next cast is refused. */
    @Test
    public void skillCostsDiamondsAndIsRefusedWithoutThem() {
        Object logic = battle(with(GameHost.PLAYER, "coinNum", "1500,15,0,1"));
        long end = System.currentTimeMillis() + 30000;
        while (!(Boolean) GameHost.field(logic, "isFight") && System.currentTimeMillis() < end) {
            host.run(200);
        }
        host.press(OK, OK);
        assertEquals(5, GameConsts.getCoinNum(1));
    }

    /** From level 1 on, the first fight offers the one affordable unowned hero; OK buys it into the first empty slot. */
    @Test
    public void firstFightOffersAHeroToRecruit() {
        String save = GameHost.PLAYER.replace("{\"id\":2,\"r1\":0", "{\"id\":2,\"r1\":1").replace("{\"id\":4,\"r1\":0", "{\"id\":4,\"r1\":1");
        Object logic = battle(with(save, "LoginNum", "1,2,1,0,0,0,0"));
        long end = System.currentTimeMillis() + 30000;
        while (GameHost.field(logic, "promoteHero") == null && System.currentTimeMillis() < end) {
            host.run(200);
        }
        host.press(OK);
        assertArrayEquals(new int[] {0, 1, -1}, GameConsts.getFightId());
        assertEquals(1000, GameConsts.getCoinNum(0));
        assertTrue(GameHost.field(logic, "promoteHero") == null);
    }
}
