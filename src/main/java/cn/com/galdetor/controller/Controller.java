/*
 * Abstract base for input controllers. It holds the canvas and the view that a controller serves,
 * plus a key-lock flag that is only stored and returned here. Subclasses must implement input and
 * mustOnTop. The default close pops the top view from the canvas. getIntByKey turns numeric-key
 * codes into the digits 0 to 9.
 */
package cn.com.galdetor.controller;

import javax.microedition.lcdui.Canvas;

import cn.com.galdetor.idef.KeyMap;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

/**
 * 后期按钮标示使用接口 编码统一规范
 */
public abstract class Controller implements KeyMap {

    private MainCanvas main;
    private BaseView bv;
    /**
     * Defaults to false. Nothing in this class reads it; other code can use it through setkeyLock
     * and isKeyLock.
     */
    private boolean keyLock;

    public Controller(MainCanvas main, BaseView bv) {
        this.main = main;
        this.bv = bv;
    }

    public BaseView getBaseView() {
        return bv;
    }

    public MainCanvas getMainCanvas() {
        return main;
    }

    public void setkeyLock(boolean keyLock) {
        this.keyLock = keyLock;
    }

    public boolean isKeyLock() {
        return keyLock;
    }

    public abstract boolean input(int key);

    /**
     * Drops the current view from the canvas and always reports the close as handled.
     */
    public boolean doClose() {
        getMainCanvas().dropView();
        return true;
    }

    public abstract boolean mustOnTop();


    /**
     * Two codes count as "back": the platform-specific Main.KEY_BACK and KeyMap's KEY_RETURN.
     */
    @Override
    public boolean isKeyBack(int key) {
        return key == Main.KEY_BACK || key == KEY_RETURN;
    }

    /**
     * For example, Canvas.KEY_NUM7 gives 7, while a direction or fire code matches no case and
     * gives -1.
     */
    public static int getIntByKey(int key) {
        switch (key) {
            case Canvas.KEY_NUM0:
                return 0;
            case Canvas.KEY_NUM1:
                return 1;
            case Canvas.KEY_NUM2:
                return 2;
            case Canvas.KEY_NUM3:
                return 3;
            case Canvas.KEY_NUM4:
                return 4;
            case Canvas.KEY_NUM5:
                return 5;
            case Canvas.KEY_NUM6:
                return 6;
            case Canvas.KEY_NUM7:
                return 7;
            case Canvas.KEY_NUM8:
                return 8;
            case Canvas.KEY_NUM9:
                return 9;
        }
        return -1;
    }

}
