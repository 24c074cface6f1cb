/*
 * Routes each key press for a view to that view's logic object. The direction and fire constants
 * from KeyMap go to the matching directional or action handler, and digit keys 1 to 9 go to
 * per-digit handlers. The '0' key exits through the logic's doExit. Any other key returns false,
 * so the caller can tell the press was not consumed. mustOnTop always answers true for this
 * controller and for subclasses that do not override it.
 */
package cn.com.galdetor.controller;

import javax.microedition.lcdui.Canvas;

import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

/**
 * base视图控制器
 */
public class BaseController extends Controller {

    public BaseController(MainCanvas main, BaseView bv) {
        super(main, bv);
    }

    @Override
    public boolean input(int key) {
        // 方向键与确认键的原始键码
        switch (key) {
            case KEY_UP:
                this.getBaseView().getLogic().doUp();
                return true;
            case KEY_DOWN:
                this.getBaseView().getLogic().doDown();
                return true;
            case KEY_LEFT:
                this.getBaseView().getLogic().doLeft();
                return true;
            case KEY_RIGHT:
                this.getBaseView().getLogic().doRight();
                return true;
            case KEY_FIRE:
                this.getBaseView().getLogic().doAction();
                return true;
        }
        // A key matched in the first switch has already returned, so only codes that are not
        // KeyMap direction or fire constants get this far.
        switch (key) {
            // The char '0' is code 48, the same value as Canvas.KEY_NUM0. Zero therefore closes
            // the view instead of reaching a digit handler.
            case '0':
                return doClose();
            case Canvas.KEY_NUM1:
                this.getBaseView().getLogic().doKeyNumOne();
                return true;
            case Canvas.KEY_NUM2:
                this.getBaseView().getLogic().doKeyNumTwo();
                return true;
            case Canvas.KEY_NUM3:
                this.getBaseView().getLogic().doKeyNumThree();
                return true;
            case Canvas.KEY_NUM4:
                this.getBaseView().getLogic().doKeyNumFour();
                return true;
            case Canvas.KEY_NUM5:
                this.getBaseView().getLogic().doKeyNumFive();
                return true;
            case Canvas.KEY_NUM6:
                this.getBaseView().getLogic().doKeyNumSix();
                return true;
            case Canvas.KEY_NUM7:
                this.getBaseView().getLogic().doKeyNumSeven();
                return true;
            case Canvas.KEY_NUM8:
                this.getBaseView().getLogic().doKeyNumEight();
                return true;
            case Canvas.KEY_NUM9:
                this.getBaseView().getLogic().doKeyNumNine();
                return true;
        }
        // Returning false marks the key as unhandled.
        return false;
    }

    @Override
    public boolean doClose() {
        return getBaseView().getLogic().doExit();
    }

    @Override
    public boolean mustOnTop() {
        return true;
    }

}
