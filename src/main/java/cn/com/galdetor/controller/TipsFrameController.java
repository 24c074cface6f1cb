/*
 * Handles input for a tip view. Fire calls the view's doAction, '0' calls the view's own doClose,
 * and all other keys return false. mustOnTop answers false, unlike the true inherited from
 * BaseController.
 */
package cn.com.galdetor.controller;

import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

public class TipsFrameController extends BaseController {

    private BaseView tfv;

    public TipsFrameController(MainCanvas main, BaseView tfv) {
        super(main, tfv);
        this.tfv = tfv;
    }

    @Override
    public boolean input(int key) {
        // 确认键的原始键码
        switch (key) {
            case KEY_FIRE:
                tfv.doAction();
                return true;

        }
        switch (key) {
            case '0':
                return doClose();
        }
        return false;
    }

    /**
     * Closes through the view itself rather than through its logic's doExit.
     */
    @Override
    public boolean doClose() {
        tfv.doClose();
        return true;
    }

    @Override
    public boolean mustOnTop() {
        return false;
    }

}
