/*
 * Provides a base dialog whose keyPress turns one key code into a call to a matching per-key hook.
 * Every hook is empty by default, so a subclass overrides only the keys it reacts to and other
 * keys do nothing. It also holds a shared static Random behind getRandomInt, and two selection-box
 * image fields that subclasses load and clear themselves. Release does nothing here.
 */
package cn.com.galdetor.layer;

import cn.com.galdetor.idef.KeyMap;

import java.util.Random;

import javax.microedition.lcdui.Image;

public abstract class DefDialog implements Dialog {
    /**
     * Shared by every caller of getRandomInt; it is seeded by Random's no-argument constructor.
     */
    public static final Random rd = new Random();

    public static int getRandomInt(int bound) {
        // The unsigned shift clears the sign bit, so the result is in 0..bound-1 even when nextInt()
        // is negative. bound must be positive; zero throws ArithmeticException.
        return (rd.nextInt() >>> 1) % bound;
    }

    /**
     * Left null here; DialogGameExit, for one, assigns both in init and sets them back to null in
     * Release.
     */
    public Image imageSelectBoxBlue;
    public Image imageSelectBoxYellow;

    @Override
    public void keyPress(int keyCode) {
        // -1..-5: up, down, left, right, fire; 48..57: keys '0'..'9'
        switch (keyCode) {
            case KeyMap.KEY_UP:
                keyUp();
                return;
            case KeyMap.KEY_DOWN:
                keyDown();
                return;
            case KeyMap.KEY_LEFT:
                keyLeft();
                return;
            case KeyMap.KEY_RIGHT:
                keyRight();
                return;
            case KeyMap.KEY_FIRE:
                keyFire();
                return;
            case KeyMap.KEY_NUM_0:
                keyNum0();
                return;
            case KeyMap.KEY_NUM_1:
                keyNum1();
                return;
            case KeyMap.KEY_NUM_2:
                keyNum2();
                return;
            case KeyMap.KEY_NUM_3:
                keyNum3();
                return;
            case KeyMap.KEY_NUM_4:
                keyNum4();
                return;
            case KeyMap.KEY_NUM_5:
                keyNum5();
                return;
            case KeyMap.KEY_NUM_6:
                keyNum6();
                return;
            case KeyMap.KEY_NUM_7:
                keyNum7();
                return;
            case KeyMap.KEY_NUM_8:
                keyNum8();
                return;
            case KeyMap.KEY_NUM_9:
                keyNum9();
                return;
            // Any code outside the mapped keys is ignored, so no hook runs for it.
            default:
                return;
        }
    }

    /**
     * Default no-op hooks: overriding one is the only step needed to react to that key.
     */
    public void keyRight() {
    }

    public void keyLeft() {
    }

    public void keyUp() {
    }

    public void keyDown() {
    }

    public void keyFire() {
    }

    public void keyNum1() {
    }

    public void keyNum2() {
    }

    public void keyNum3() {
    }

    public void keyNum4() {
    }

    public void keyNum5() {
    }

    public void keyNum6() {
    }

    public void keyNum7() {
    }

    public void keyNum8() {
    }

    public void keyNum9() {
    }

    public void keyNum0() {
    }

    @Override
    public void Release() {
    }

}
