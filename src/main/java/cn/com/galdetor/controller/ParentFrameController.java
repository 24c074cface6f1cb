/*
 * Moves the selection in a ParentFrame and acts on it. Up and left step back through upIndex, down
 * and right step forward through nextIndex, and fire calls doAction. '0' closes the frame itself,
 * KEY_NUM9 is swallowed, and other keys are left unhandled.
 */
package cn.com.galdetor.controller;

import javax.microedition.lcdui.Canvas;

import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.screens.frame.ParentFrame;

/**
 * one:three--paiBan控制器
 */
public class ParentFrameController extends BaseController {

    /**
     * Kept with its concrete type so that frame-only methods such as upIndex and nextIndex can be
     * called without casting getBaseView().
     */
    private ParentFrame pf;

    public ParentFrameController(MainCanvas main, ParentFrame pf) {
        super(main, pf);
        this.pf = pf;
    }

    @Override
    public boolean input(int key) {
        // 方向键与确认键的原始键码
        switch (key) {
            case KEY_UP:
                pf.upIndex();
                return true;
            case KEY_DOWN:
                pf.nextIndex();
                return true;
            case KEY_LEFT:
                pf.upIndex();
                return true;
            case KEY_RIGHT:
                pf.nextIndex();
                return true;
            case KEY_FIRE:
                pf.doAction();
                return true;
        }
        switch (key) {
            // Consumed with no action, so this key reports as handled instead of returning false.
            case Canvas.KEY_NUM9:
                return true;
            case '0':
                return doClose();
        }
        return false;
    }

    /**
     * Closes through the frame's own doClose, bypassing the logic's doExit that BaseController
     * would use.
     */
    @Override
    public boolean doClose() {
        pf.doClose();
        return true;
    }

}
