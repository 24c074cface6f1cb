package cn.com.galdetor.logic;

import static cn.com.galdetor.main.GameHost.BACK;
import static cn.com.galdetor.main.GameHost.LEFT;
import static cn.com.galdetor.main.GameHost.OK;
import static cn.com.galdetor.main.GameHost.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.heroOfChoice.RoleBean;
import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.screens.UltramanHallView;
import cn.com.galdetor.screens.UltramanPickOffView;
import cn.com.galdetor.screens.UltramanTrainView;

import java.util.Arrays;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class UltramanTrainLogicTest {

    private GameHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** Starts with the player's save, gold and trainings as given, and goes from the hall to the training ground. */
    private void train(int gold, String trainings) {
        host = new GameHost(GameHost.PLAYER.replace("1500,200,0,1", gold + ",200,0,1")
                .replace("\"RoleTrain\":\"0,0,0,0,0,0\"", "\"RoleTrain\":\"" + trainings + "\""));
        host.unlock();
        host.press(OK);
        host.screen(UltramanHallView.class);
        host.press(BACK, RIGHT, OK);
        host.screen(UltramanTrainView.class);
    }

    /** The attack training costs 2000 gold and raises every hero's attack by a quarter; Back saves it, and the next run (its table fresh) reads it back. */
    @Test
    public void trainingCostsGoldAndStrengthensTheTeam() {
        train(2500, "0,0,0,0,0,0");
        RoleBean[] heroes = GameConsts.getRoleBean();
        int atk0 = heroes[0].getAtk(), atk4 = heroes[4].getAtk();
        host.press(RIGHT, RIGHT, OK);
        assertEquals(500, GameConsts.getCoinNum(0));
        assertEquals("[0, 0, 1, 0, 0, 0]", Arrays.toString(RoleBean.getRoleTrain()));
        assertEquals(atk0 * 5 / 4, heroes[0].getAtk());
        assertEquals(atk4 * 5 / 4, heroes[4].getAtk());
        host.press(BACK);
        host.screen(UltramanHallView.class);
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("MyGameData", 0).getString("data", "");
        assertTrue(saved, saved.contains("\"RoleTrain\":\"0,0,1,0,0,0\""));
        host.stop();
        RoleBean.setRoleTrain(new int[6]);
        host.start();
        assertEquals(atk0 * 5 / 4, GameConsts.getRoleBean(0).getAtk());
    }

    /** The stamina training raises every hero's max HP by a quarter and fills its HP to it. */
    @Test
    public void staminaTrainingRaisesMaxHp() {
        train(2000, "0,0,0,0,0,0");
        RoleBean hero = GameConsts.getRoleBean(0);
        int maxHp = hero.getMaxHp();
        host.press(OK);
        assertEquals(maxHp * 5 / 4, hero.getMaxHp());
        assertEquals(hero.getMaxHp(), hero.getHp());
    }

    /** A done training is not sold again; short of 2000 gold the prompt's OK leads to the level map. */
    @Test
    public void doneOrUnaffordableTrainingIsRefused() {
        train(1500, "1,0,0,0,0,0");
        host.press(LEFT, OK);
        host.screen(UltramanTrainView.class);
        host.press(RIGHT, OK, OK);
        host.screen(UltramanPickOffView.class);
        assertEquals(1500, GameConsts.getCoinNum(0));
        assertEquals("[1, 0, 0, 0, 0, 0]", Arrays.toString(RoleBean.getRoleTrain()));
    }
}
