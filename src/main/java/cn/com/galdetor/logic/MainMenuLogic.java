/*
 * Drives the main menu screen. It shows a loading screen with progress text until the initial data
 * send is marked successful, then a background with two bobbing images, an animated button, an
 * exit-confirmation box and an explain or unlock overlay tied to a purchase. Key handlers switch
 * between these modes through shared flags (gameType, isExplain, isBuyLock, buyGameType), and
 * paintBg reads those flags to decide what to draw. doAction starts a purchase, exits, or picks
 * the next view from gameModel. release clears images and the button and marks the first main-menu
 * entry as done, so later init calls skip creating the Gamer and resending data.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.IptvPayPlug;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.sound.SoundFactor;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class MainMenuLogic extends ParentLogic {

    /**
     * Shared across instances and created only in init while
     * DragonKingsMidlet.isFirstEnterMainMenuView is false, so later menu instances reuse the same
     * Gamer.
     */
    public static Gamer gamer;
    /**
     * Filled by analyse with the value part of each key<n>*value| entry, as strings; manWhich
     * holds the matching n values in the same order.
     */
    private Vector manValue;
    private Vector manWhich;
    private Image billBoard;
    private byte state;
    /**
     * Loading-screen labels indexed by loadProgress; the five entries line up with the constants
     * LOGIN through ENTER_GAME (0 to 4), so loadProgress must stay in that range or paint throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] stringLoadProgress = new String[]{
            "发送登陆请求",
            "加载图片中",
            "初始化数据",
            "解析数据中",
            "进入游戏，请稍等"};
    private byte loadProgress;
    public static final byte LOGIN = 0;
    public static final byte LOAD_IMAGE = 1;
    public static final byte INIT = 2;
    public static final byte GET_DATA = 3;
    public static final byte ENTER_GAME = 4;

    /**
     * Gates the whole menu: until it is true, paint shows only the loading screen and
     * updateAllObject does nothing; init sets it false on first entry.
     */
    private boolean isSendSuccess;
    private boolean isSendSave;

    /**
     * 0 is the normal menu and 1 shows the exit-confirmation box; doExit toggles between them.
     */
    private int gameType;
    /**
     * Cursor in the exit box: 0 confirms leaving, 1 closes the box (see doAction).
     */
    private int selIndex;
    private int frame;
    /**
     * Copied from DragonKingsMidlet.gameModel in loadImage; it selects music or tips in init and
     * the target view in doAction.
     */
    private int gameModel;

    private Image imageBg;
    private Image buyLock;
    private Image explain;
    private Image exitBox;
    private Image finger;

    private Image SLDimage;
    private Image ATMimg;

    private L9Object button;
    private GameConsts gc;
    private boolean isExplain;
    /**
     * Mirrors login counter slot 6; the explain overlay is enabled while this value is below 3.
     */
    private int explainType;
    private SoundFactor soundFactor;

    //扩展变量
    private String varStrTwo = null;
    private String varStrThree = null;
    private String varStrFour = null;
    private String varStrFive = null;
    private String varStrSix = null;
    private boolean isHaveExplain = true;
    public boolean isBuyLock = false;
    /**
     * Cursor in the unlock box: 0 starts the purchase, 1 closes the box.
     */
    public int lockIndex = 0;
    public int buyGameType = 0;     //0表示随便点，1表示点游戏直接购买

    /**
     * Direction of the bob: false moves both offsets up towards 5, true moves them down towards 0.
     */
    private boolean isLeft;
    /**
     * Vertical offsets added to the SLD and ATM image positions in paintBg; the two move together
     * and stay within 0 to 5.
     */
    private int sldOffsetY = 0;
    private int atmOffsetY = 0;

    public MainMenuLogic(BaseView view) {
        super(view);
    }

    @Override
    public void doKeyNumNine() {
        super.doKeyNumNine();
    }

    @Override
    public boolean isLoadImages() {
        return super.isLoadImages();
    }

    public void updateAllObject() {
        // Animates only after the data send has succeeded and no images are loading, which is the
        // same condition under which paint draws the menu.
        if (isSendSuccess() && !isLoadImages()) {

            ++this.frame;
            // After Integer.MAX_VALUE the increment wraps to a negative number, so frame restarts
            // at 0.
            if (this.frame < 0) {
                this.frame = 0;
            }

            if (isLeft) {
                sldOffsetY--;
                atmOffsetY--;
            } else {
                sldOffsetY++;
                atmOffsetY++;
            }

            // Both offsets start at 0 and step together, giving 1,2,3,4,5 (flip), 4,3,2,1,0
            // (flip), 1 and so on, so a full bob takes 10 ticks.
            if (isLeft) {
                if (sldOffsetY == 0 & atmOffsetY == 0) {
                    isLeft = false;
                }
            } else {
                if (sldOffsetY == 5 & atmOffsetY == 5) {
                    isLeft = true;
                }
            }

            // button is null before loadImage and after release, so this guard keeps those ticks
            // from failing.
            if (button != null) {
                this.button.doAllFrame();
            }
        }
    }

    public void paint(Graphics graphics) {
        // Before the send succeeds the loading screen below is drawn instead of the menu; while
        // images load or a payment is in progress this method draws nothing.
        if (this.isSendSuccess()) {
            if (!this.isLoadImages() && !isInPay()) {
                // A full flush repaints the background and then releases the saved clip objects; a
                // local flush repaints the background and replays the clip objects over it.
                if (this.getFlushScreenState() == FULL_SCREEN_FLUSH) {
                    this.paintBg(graphics);
                    this.paintFullFlush(graphics);
                    this.releaseSaveClipObject(false);
                } else {
                    this.paintBg(graphics);
                    this.paintLocalBackground(graphics);
                    this.paintClipObject(graphics);
                    this.paintLocalFlush(graphics);
                }

                this.paintErrorTips(graphics);
                this.paintMessageTips(graphics);
            }
        } else {
            graphics.setColor(Main.COLOR_BLACK);
            graphics.fillRect(0, 0, this.getBaseView().getScreenWidth(), this.getBaseView().getScreenHeight());
            graphics.setColor(Main.COLOR_WHITE);
            graphics.setFont(Main.font_L);
            // loadProgress indexes stringLoadProgress, so GET_DATA (3), for example, shows the
            // fourth label wrapped in the leading and trailing text.
            graphics.drawString("正在" + this.stringLoadProgress[this.getLoadProgress()] + "......", this.getBaseView().getScreenWidth() >> 1, this.getBaseView().getScreenHeight() >> 1, 33);

            // The billboard is created lazily on the first loading frame and is drawn from the
            // next frame on at the fixed point 640,360.
            if (this.billBoard == null) {
                this.billBoard = ImageCache.createImage("/load/billBoard.png", false, false);
            } else {
                ImageFactory.drawImage(graphics, this.billBoard, 640, 360, 3, false);
            }
        }

    }

    /**
     * Draw order sets the layering: background, bobbing images, exit box, button, then the unlock or
     * explain overlay on top. button is created in loadImage, which must run first.
     */
    public void paintBg(Graphics graphics) {
        ImageFactory.drawImage(graphics, imageBg, 640, 0, 17, false);
        ImageFactory.drawImage(graphics, SLDimage, 150, 430 + sldOffsetY, Graphics.HCENTER | Graphics.VCENTER, false);
        ImageFactory.drawImage(graphics, ATMimg, 1100, 420 + atmOffsetY, Graphics.HCENTER | Graphics.VCENTER, false);
        // The exit box is shown only while gameType is 1; the finger sits at x 540 for selIndex 0
        // and at x 790 for selIndex 1.
        if (gameType == 1) {
            ImageFactory.drawImage(graphics, exitBox, 640, 360, Graphics.HCENTER | Graphics.VCENTER, false);
            ImageFactory.drawImage(graphics, finger, 540 + selIndex * 250, 470, Graphics.HCENTER | Graphics.VCENTER, false);
        }
        button.paintFrame(graphics);

        // In mode 0 the unlock box needs both flags, so the explain flag alone draws nothing, and
        // the finger lands at x 585 for lockIndex 0 or x 735 for 1. In mode 1 the explain image is
        // drawn whenever isExplain is set.
        if (buyGameType == 0) {
            if (isExplain && isBuyLock) {
                ImageFactory.drawImage(graphics, buyLock, 640, 360, 3, false);
                ImageFactory.drawImage(graphics, finger, 585 + lockIndex * 150, 485, 3, false);
            }
        } else {
            if (isExplain) {
                ImageFactory.drawImage(graphics, explain, 640, 0, Graphics.HCENTER | Graphics.TOP, false);
            }
        }
        this.paintClipFull(graphics);
        this.paintLocalFlush(graphics);
    }

    public void init() {
        // Creates the shared Gamer and the parse vectors, triggers sendData, then marks the send
        // unsuccessful so the loading screen shows until the flag is set elsewhere. This runs only
        // until release first sets isFirstEnterMainMenuView.
        if (!DragonKingsMidlet.isFirstEnterMainMenuView) {
            gamer = new Gamer();
            manValue = new Vector();
            manWhich = new Vector();
            sendData();
            setSendSuccess(false);
        }

        // Each entry starts on the normal menu with the exit cursor on its first option.
        gameType = 0;
        selIndex = 0;

        gc = GameConsts.getInstance();
        // Mode 0 only reads counter slot 6, so the overlay stays enabled until PaySuccess sets
        // that slot to 3.
        if (buyGameType == 0) {
            if (isHaveExplain) {
                explainType = gc.getLoginNum(6);
            }
            if (explainType < 3) {
                isExplain = true;
            } else {
                isExplain = false;
            }

        } else {
            if (isHaveExplain) {
                explainType = gc.getLoginNum(6);
                // In mode 1 only an init that finds DragonKingsMidlet.isExit false may show the
                // overlay, and that init sets the flag; any init that finds it true forces
                // explainType to 3 and hides the overlay.
                if (DragonKingsMidlet.isExit) {
                    explainType = 3;
                } else {
                    DragonKingsMidlet.isExit = true;
                }
            }

            // Each showing increments and saves the counter, so a counter of 2 shows once more and
            // becomes 3, after which this check fails on every later entry.
            if (explainType < 3) {
                isExplain = true;
                explainType++;
                gc.addLoginNum(6);
                gc.save();
            } else {
                isExplain = false;
            }
        }

        // Reads the gameModel copied by the most recent loadImage on this instance, or 0 if
        // loadImage has not run.
        if (gameModel == 0) {
            DragonKingsMidlet.updateBgm(0);
        } else if (gameModel == 1) {
            DragonKingsMidlet.updateTips(0);
        } else if (gameModel == 2) {

        } else if (gameModel == 3) {

        } else if (gameModel == 4) {

        } else if (gameModel == 5) {

        }
        System.out.println("Main.MAIN_WIDTH             2222222222222     -->" + Main.MAIN_WIDTH);
    }

    public void loadImage() {
        ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
        // Besides loading images, this step sets gameModel, which init and doAction branch on, and
        // moves the loading label to LOAD_IMAGE.
        gameModel = DragonKingsMidlet.gameModel;
        setLoadProgress(LOAD_IMAGE);
        imageBg = ImageCache.createImage("/bg/homepage.jpg", false);
        explain = ImageCache.createImage("/bg/explain.png", false);
        buyLock = ImageCache.createImage("/bg/buyLock.png", false);
        SLDimage = ImageCache.createImage("/hall/SLD.png", false);
        ATMimg = ImageCache.createImage("/hall/1Atm.png", false);
        // The button plays animation 0; release removes its animation data by key before dropping
        // the reference.
        button = new L9Object("tbl/Lbutton", 640, 640);
        button.setAnimation(0);
        button.setLoopOffSet(-1);
        exitBox = ImageCache.createImage("/ui/exitBox.png", false);
        finger = ImageCache.createImage("/ui/finger.png", false);
        int[] arrPosX = new int[]{
                (-200), 1480, 640
        };
        int[] arrPosY = new int[]{
                650, 650, 350
        };
    }

    public void loadSprite() {
        setLoadProgress(INIT);
    }

    public void loadEnterGame() {
        // Selection index 2 makes a later release take the releaseSaveClipObject path instead of a
        // second releaseOther; the view is locked while the game loads.
        setSelectionIdx((byte) 2);
        setMaxSelectionIdx((byte) 4);
        this.getBaseView().doLock(true);
        setLoadProgress(ENTER_GAME);
    }

    public void release() {
        // releaseOther always runs once; at selection index 0 it runs a second time, and any other
        // index releases the saved clip objects instead.
        this.releaseOther();
        if (this.getSelectionIdx() == 0) {
            this.releaseOther();
        } else {
            this.releaseSaveClipObject(false);
        }

        if (this.billBoard != null) {
            this.billBoard = null;
        }
        buyLock = null;
        imageBg = null;
        explain = null;
        ATMimg = null;
        SLDimage = null;
        if (button != null) {
            // button's key is still needed to drop its animation data, so this happens before the
            // reference is cleared.
            button.removeDone();
            MSDateManager.getInstance().removeAnuDate(button.getObjKey(), true);
            button = null;
        }

        // Later init calls see this flag and skip creating a new Gamer and resending data.
        DragonKingsMidlet.isFirstEnterMainMenuView = true;

        this.releaseResources();

    }

    public void releaseTemp() {
        // Setting selection index 2 keeps a following release on the releaseSaveClipObject path.
        setSelectionIdx((byte) 2);
    }

    public void doUp() {
        System.out.println("ImageFactory.sx                  -->" + ImageFactory.sx);
    }

    public void doDown() {
    }

    public void doRight() {
        // While the unlock box is open in mode 0, the arrow keys move only its cursor and return
        // before the exit-box cursor is touched.
        if (buyGameType == 0) {
            if (isExplain && isBuyLock) {
                lockIndex = 1;
                return;
            }
        }

        if (gameType == 1) {
            selIndex = 1;
        }
    }

    public void doLeft() {
        // Mirrors doRight: it sets cursor 0 in whichever box is active.
        if (buyGameType == 0) {
            if (isExplain && isBuyLock) {
                lockIndex = 0;
                return;
            }
        }
        if (gameType == 1) {
            selIndex = 0;
        }
    }

    public void doAction() {
        // In mode 1 the first press only dismisses the explain image.
        if (buyGameType == 1) {
            if (isExplain) {
                isExplain = false;
                return;
            }
        }

        if (gameType == 0) {

            if (buyGameType == 0) {
                // In mode 0 with the explain flag set, presses never reach the view change below.
                // The first press opens the unlock box at cursor 0, a press on cursor 0 records
                // buyType 1 and starts payment, and a press on cursor 1 closes the box; only
                // PaySuccess clears the flag.
                if (isExplain) {
                    if (isBuyLock) {
                        if (lockIndex == 0) {
                            //游戏解锁
                            buyType = 1;
                            Pay(1);
                        } else {
                            isBuyLock = false;
                        }

                    } else {
                        isBuyLock = true;
                        lockIndex = 0;
                    }
                    return;
                }
            }

            if (gameModel == 0) {
                System.out.println("gc.getInstance().getLoginNum(0)     -->" + gc.getLoginNum(0));
                // A login counter slot 0 of 0 sends the player to the plot view; any other value
                // sends them to the hall view.
                if (gc.getLoginNum(0) == 0) {
                    this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PLOT_VIEW);
                    this.getBaseView().doEnter();
                } else {
                    this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_HALL_VIEW);
                    this.getBaseView().doEnter();
                }
            } else if (gameModel == 1) {
                this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_UPGRADE_VIEW);
                this.getBaseView().doEnter();
            } else if (gameModel == 2) {
                this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PICKOFF_VIEW);
            } else if (gameModel == 3) {
                this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_TRAIN_VIEW);
            } else if (gameModel == 4) {
                this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_COURSE_VIEW);
            } else if (gameModel == 5) {
                this.getBaseView().setEnterWhichView(ENTER_ULTRAMAN_PREWAR_VIEW);
            }


        } else {
            // In the exit box, cursor 0 quits through DragonKingsMidlet.exitGame when its gameType
            // is 0 and through closeGame otherwise; cursor 1 just closes the box.
            if (selIndex == 0) {
                if (DragonKingsMidlet.gameType == 0) {
                    DragonKingsMidlet.exitGame(0);
                } else {
                    this.getBaseView().getMain().closeGame();
                }
            } else {
                selIndex = 0;
                gameType = 0;
            }
        }
    }

    @Override
    public void Pay(int payType) {
        System.out.println("开始购买-=========================->" + payType);
        IptvPayPlug iptvPayPlug = IptvPayPlug.getInstance();
        // Maps payType 1 and 2 to a first pay argument of 0 and 1; any other value starts no
        // payment.
        switch (payType) {
            case 1:
                iptvPayPlug.pay(0, 1);
                break;
            case 2:
                iptvPayPlug.pay(1, 1);
                break;
        }
    }

    @Override
    public void PaySuccess() {
        Gamer.setPayType(0);
        System.out.println("购买结束-=========================->" + 1);
        // Only a payment started from the unlock box (buyType 1) hides the overlay, and setting
        // slot 6 to 3 keeps the below-3 check in init from enabling it again.
        if (buyType == 1) {
            isExplain = false;
            explainType = 3;
            gc.setLoginNum(6, 3);
            buyType = 0;
        }
    }

    public boolean doExit() {

        // Overlays come first: in mode 0 an open unlock box closes, and in mode 1 an open explain
        // image takes the key with no change. Otherwise the exit box toggles, and closing it
        // resets its cursor to 0.
        if (buyGameType == 0) {
            if (isExplain && isBuyLock) {
                isBuyLock = false;
                return true;
            }
        } else {
            if (isExplain) {
                return true;
            }
        }

        if (gameType == 0) {
            gameType = 1;
        } else {
            selIndex = 0;
            gameType = 0;
        }

        return true;
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setSendSuccess(boolean isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public boolean isSendSave() {
        return isSendSave;
    }

    public void setSendSave(boolean isSendSave) {
        this.isSendSave = isSendSave;
    }

    public byte getLoadProgress() {
        return loadProgress;
    }

    public void setLoadProgress(byte loadProgress) {
        System.out.println("setLoadProgress-->" + loadProgress);
        this.loadProgress = loadProgress;
    }

    private String allUrls() {
        // Joins the game name and fixed @varStr segments into one string; the varStrTwo and
        // varStrThree segments use the key<n>*value| layout that analyse reads.
        return (new StringBuffer()).append("@varStrOne=gameName:" + Main.GAMENAME).append("@varStrTwo=A1*1|A2*1|A3*0|A4*1|A5*0|A6*0|A7*1|A8*2|A9*3|A10*4|A11*5|A12*6|A13*7|A14*8|A15*9|A16*10|A17*11|A18*12|A19*13|A20*14|A21*15|A22*16|A23*17|A24*18|A25*19|A26*20|A27*21|A28*22|A29*23|A30*24|A31*25|A32*26|A33*27|A34*28|A35*29|A36*30|A37*31|A38*0|A39*0|A40*0|A41*0|A42*0|A43*0|A44*0|A45*0|A46*0|A47*0|A48*1|").append("@varStrThree=H1*1|H2*1|H3*0|").append("@varStrFour=").append("@varStrFive=").append("@varStrSix=").toString();
    }

    public void sendData() {
        // Needs gamer to be set, as init does before calling; sendSingleData is reached only when
        // isSendSave was set earlier.
        gamer.setScore(0);
        this.setLoadProgress(GET_DATA);
        System.out.println("这应该是初始化读取的数据-=========================-> allDatas  =");
        if (isSendSave) {
            this.sendSingleData();
        }
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    // Parses "key<n>*value|" entries: numbers after the key go to manWhich, values go to manValue
    private void analyse(String data, String key) {
        // Both vectors are cleared first, so input without the key leaves them empty.
        this.manValue.removeAllElements();
        this.manWhich.removeAllElements();
        if (data != null && !data.equals("") && data.indexOf(key) != -1) {
            // indexOf treats the starting -1 as 0, so the first search begins at the start of
            // data.
            int position = -1;

            while (!data.equals("") && data.indexOf(key) != -1) {
                // For data A1*5|A2*7| and key A, this loop reads the digits between each key and
                // its star, giving manWhich 1 and 2, and stops once no key follows the position.
                // The key is taken as a single character, since the number starts at keyIndex + 1.
                int keyIndex = data.indexOf(key, position);
                position = data.indexOf("*", position);
                if (data == null || keyIndex < 0 || position < 0) {
                    break;
                }

                int which = Integer.parseInt(data.substring(keyIndex + 1, position));
                this.manWhich.addElement(Integer.toString(which));
                ++position;
            }

            position = 0;

            // This loop pairs each star with the next bar, giving manValue 5 and 7 for the same
            // input; a value that is not an integer is kept as its raw text.
            while (data.indexOf("*") != -1) {
                int starIndex = data.indexOf("*", position);
                position = data.indexOf("|", position);
                if (data == null || starIndex < 0 || position < 0) {
                    break;
                }

                try {
                    int value = Integer.parseInt(data.substring(starIndex + 1, position));
                    this.manValue.addElement(Integer.toString(value));
                } catch (NumberFormatException e) {
                    this.manValue.addElement(data.substring(starIndex + 1, position));
                }

                ++position;
            }

        }
    }

    public void loadTemporary() {
    }

    public void paintFullFlush(Graphics graphics) {
    }

    public void paintLocalBackground(Graphics graphics) {
    }

    public void paintLocalFlush(Graphics graphics) {
    }

}
