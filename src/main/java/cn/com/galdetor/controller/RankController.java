/*
 * Handles input for the ranking view. The raw code -5 and the '0' key both call the view's
 * doEnter. Digits 1 to 9 are passed, each as a one-character string, to
 * addAdministratorCommandString on the static MainMenuLogic.gamer. Direction keys are not handled
 * and return false.
 */
package cn.com.galdetor.controller;

import javax.microedition.lcdui.Canvas;

import cn.com.galdetor.logic.MainMenuLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

/**
 * one:three--排行榜系统控制器
 */
public class RankController extends BaseController {

    /**
     * Duplicates the reference held by Controller so that doEnter can be called directly on it.
     */
    private BaseView bv;

    public RankController(MainCanvas main, BaseView bv) {
        super(main, bv);
        this.bv = bv;
    }

    @Override
    public boolean input(int key) {
        // 确认键的原始键码
        switch (key) {
            // Matched as a literal code instead of the KEY_FIRE constant that BaseController uses.
            case -5:
                bv.doEnter();
                return true;
        }
        switch (key) {
            case Canvas.KEY_NUM1:
                // gamer is a static field, so every view using this controller sends digits to the
                // same object.
                MainMenuLogic.gamer.addAdministratorCommandString("1");
                return true;
            case Canvas.KEY_NUM9:
                MainMenuLogic.gamer.addAdministratorCommandString("9");
                return true;
            // Because '0' equals KEY_NUM0, zero is never sent as a command digit. It goes to
            // doClose, which here behaves exactly like -5.
            case '0':
                return doClose();
            case Canvas.KEY_NUM2:
                MainMenuLogic.gamer.addAdministratorCommandString("2");
                return true;
            case Canvas.KEY_NUM3:
                MainMenuLogic.gamer.addAdministratorCommandString("3");
                return true;
            case Canvas.KEY_NUM4:
                MainMenuLogic.gamer.addAdministratorCommandString("4");
                return true;
            case Canvas.KEY_NUM5:
                MainMenuLogic.gamer.addAdministratorCommandString("5");
                return true;
            case Canvas.KEY_NUM6:
                MainMenuLogic.gamer.addAdministratorCommandString("6");
                return true;
            case Canvas.KEY_NUM7:
                MainMenuLogic.gamer.addAdministratorCommandString("7");
                return true;
            case Canvas.KEY_NUM8:
                MainMenuLogic.gamer.addAdministratorCommandString("8");
                return true;
        }
        return false;
    }

    /**
     * Closing does not drop the view or call doExit. It only calls doEnter, so confirm and zero
     * have the same effect.
     */
    @Override
    public boolean doClose() {
        bv.doEnter();
        return true;
    }
}
