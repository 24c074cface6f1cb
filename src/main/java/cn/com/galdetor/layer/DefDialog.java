package cn.com.galdetor.layer;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Base for dialogs. Maps raw key codes to per-key hooks that do nothing by default, so a subclass
 * overrides only the keys it uses.
 */
public abstract class DefDialog implements Dialog {
    /**
     * One generator shared by every dialog.
     */
    public static final Random rd = new Random();

    public static int getRandomInt(int i) {
        // The unsigned shift clears the sign bit, so the result is in 0..i-1 even when nextInt()
        // is negative. i must be positive; zero throws ArithmeticException.
        return (rd.nextInt() >>> 1) % i;
    }

    public Image imageSelectBoxBlue;
    public Image imageSelectBoxYellow;

    @Override
    public void keyPress(int keyCode) {
        // -1..-5: up, down, left, right, fire; 48..57: keys '0'..'9'
        switch (keyCode) {
            case -1:
                keyUp();
                return;
            case -2:
                keyDown();
                return;
            case -3:
                keyLeft();
                return;
            case -4:
                keyRight();
                return;
            case -5:
                keyFire();
                return;
            case 48:
                keyNum0();
                return;
            case 49:
                keyNum1();
                return;
            case 50:
                keyNum2();
                return;
            case 51:
                keyNum3();
                return;
            case 52:
                keyNum4();
                return;
            case 53:
                keyNum5();
                return;
            case 54:
                keyNum6();
                return;
            case 55:
                keyNum7();
                return;
            case 56:
                keyNum8();
                return;
            case 57:
                keyNum9();
                return;
            // Any other code is ignored.
            default:
                return;
        }
    }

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
