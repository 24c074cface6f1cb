/*
 * Handles input for TheAdministratorFrame in two modes, switched by the raw codes -1 and -2. In
 * password mode, digit keys add PassWord entries to the frame's manPassWord vector (at most 10),
 * and -3 deletes the last entry and re-initialises the frame. In menu mode, -3 and -4 move the
 * selection, -5 acts, and '0' closes through the inherited doClose, which calls the logic's
 * doExit. The five raw codes -1 to -5 and the ten digit keys always report as handled, whatever
 * the mode; other keys return false.
 */
package cn.com.galdetor.controller;

import javax.microedition.lcdui.Canvas;

import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.screens.frame.TheAdministratorFrame;
import cn.com.galdetor.view.password.PassWord;

/**
 * 管理员控制器
 */
public class TheAdministratorController extends BaseController {

    private TheAdministratorFrame ta;

    public TheAdministratorController(MainCanvas main, TheAdministratorFrame ta) {
        super(main, ta);
        this.ta = ta;
    }

    @Override
    public boolean input(int key) {
        // 方向键与确认键的原始键码
        switch (key) {
            // -1 turns password entry on and -2 turns it off. Neither key changes the entries
            // already typed.
            case -1:
                ta.setPassWord(true);
                return true;
            case -2:
                ta.setPassWord(false);
                return true;
            case -3:
                // In password mode -3 works as backspace. In menu mode it moves the selection
                // back.
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() > 0) {
                        // Only the iteration at the last index removes anything. With 3 entries, i
                        // = 0 and i = 1 are skipped, and i = 2 removes the element fetched at
                        // index 2. Size then drops to 2, so the condition 3 < 2 fails and the loop
                        // ends.
                        for (int i = 0; i < ta.manPassWord.size(); i++) {
                            PassWord temp = (PassWord) ta.manPassWord
                                    .elementAt(i);
                            if (i == ta.manPassWord.size() - 1) {
                                ta.manPassWord.removeElement(temp);
                            }
                        }
                        // Runs only after an entry was removed, because an empty vector skips the
                        // whole block.
                        ta.init();
                    }
                } else {
                    ta.upIndex();
                }
                return true;
            case -4:
                // In password mode -4 and -5 do nothing but are still consumed, so they cannot
                // fall through to other handling.
                if (!ta.isPassWord()) {
                    ta.nextIndex();
                }
                return true;
            case -5:
                if (!ta.isPassWord()) {
                    ta.doAction();
                }
                return true;
        }
        switch (key) {
            case Canvas.KEY_NUM1:
                if (ta.isPassWord()) {
                    // The vector is capped at 10 entries. An eleventh digit press is consumed but
                    // ignored, and every digit case below repeats the same cap.
                    if (ta.manPassWord.size() < 10) {
                        // The byte stored is the digit printed on the key that was pressed.
                        PassWord pw = new PassWord((byte) 1, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM9:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 9, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            // In password mode zero is entered as the digit 0. Only outside password mode does it
            // close the frame.
            case '0':
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 0, false);
                        ta.manPassWord.addElement(pw);
                    }
                    return true;
                }
                return doClose();
            case Canvas.KEY_NUM2:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 2, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM3:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 3, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM4:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 4, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM5:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 5, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM6:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 6, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM7:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 7, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
            case Canvas.KEY_NUM8:
                if (ta.isPassWord()) {
                    if (ta.manPassWord.size() < 10) {
                        PassWord pw = new PassWord((byte) 8, false);
                        ta.manPassWord.addElement(pw);
                    }
                }
                return true;
        }
        // Reached only by codes that neither switch matched.
        return false;
    }

}
