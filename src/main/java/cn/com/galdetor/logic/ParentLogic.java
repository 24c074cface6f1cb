/*
 * Base logic layer for one screen: it holds the owning BaseView, an optional parent logic, a list
 * of popup views, a list of regions to redraw, tip objects and purchase state. The constructors
 * run loadImage, loadSprite and init, in that order, when the view needs logic and is not yet
 * loaded. Each frame, update() goes to payment mode, or to the popup views if there are any, or
 * else to purchase handling, subclass object updates, pay-result toasts and tips. paint() redraws
 * either the whole screen or only the recorded clip regions, then draws tips on top. needUpLoad
 * and UploadListener run loadTemporary on a background thread while the view is locked.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.layer.Dialog;
import cn.com.galdetor.layer.View;
import cn.com.galdetor.main.Const;
import cn.com.galdetor.main.ImageConst;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.SpendStringConst;
import cn.com.galdetor.main.SpriteXConst;
import cn.com.galdetor.main.ToastUtils;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.net.SpriteXCache;
import cn.com.galdetor.view.root.BaseView;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ErrorTips;
import tool.ISObject;
import tool.ImageFactory;
import tool.MessageTips;
import tool.SaveClipObject;

/**
 * 逻辑层
 */
public abstract class ParentLogic implements Const,ImageConst,SpriteXConst,SpendStringConst{
  
  /**
   * 随机数获取
   */
  public static final Random rd = new Random();
  public int promoteGrade = 5;
  /**
   * 需要局部重绘的区域
   */
  private Vector saveClipObject = new Vector();
  /**
   * 所有的视图
   */
  public Vector views = new Vector();
  /**
   * 所有逻辑层必须有父视图
   */
  public BaseView bv;
  /**
   * 父逻辑层
   */
  public ParentLogic logic;
  /**
   * 出现在支付界面中
   */
  private boolean isInPay;
  /**
   * boolean值标识对话框存在
   */
  private boolean isBuyDialog;
  /**
   * 加载图片
   */
  private boolean isLoadImages;
  /**
   * 刷屏状态
   */
  private byte flushScreenState;
  /**
   * 临时加载的类型
   */
  private int loadTemporaryType;
  /**
   * 是否可以发送数据
   */
  private boolean isSendData;
  /**
   * 是否可以战斗
   */
  private boolean isFight;
  /**
   * 线程队持有者
   */
  private UploadListener ul;
  /**
   * 多线程加载
   */
  private Thread thread;
  /**
   * 缺少那种类型的积分
   */
  private byte noEnoughType;
  /**
   * 提示;会实时滚动文字(错误提示)
   */
  private ErrorTips errorTips;
  /**
   * 消息板块
   */
  private MessageTips messageTips;
  /**
   * 工具名称
   */
  private String toolNames;
  /**
   * 工具名称，时间，描述
   */
  private String toolIntroduce;
  /**
   * 弹出对话框中的图片名称
   */
  private String propImgName;
  /**
   * 本次支付的是什么类型的游戏币？
   */
  private byte buyWhichKind;
  /**
   * 是否需要发送积分
   */
  private boolean isSendScore;
  /**
   * 是否是补血购买？
   */
  private boolean isBuyDraw;
  /**
   * 金币菜单类型
   */
  public int buyType;
  /**
   * 是否采用秒的时间
   */
  private boolean isSeconds;
  /**
   * 当前选择的序号
   */
  private byte selectionIdx;
  /**
   * 最大选择序号
   */
  private byte maxSelectionIdx;

  /**
   * 购买结果提示
   */
  public void createMessage(int result) {
    // A result of 0 picks the first fixed message and any other value picks the second; the 640x60
    // size is used only when no MessageTips exists yet, because an existing one is reused with its
    // old size.
    createMessageTips(result == 0 ? "\u8d2d\u4e70\u6210\u529f" : "\u8d2d\u4e70\u5931\u8d25", false, 640, 60);
  }

  public void createMessage(String msg) {
    ToastUtils.getInstance().show(getBaseView(), msg);
  }

  /**
   * 选择序号减少，越界时回到最大值或停在0
   */
  public void loseSelectionIdx(int step, boolean isLoop) {
    // Example without looping: with selectionIdx 1 and step 2 the index becomes -1 and is clamped
    // to 0; with looping it jumps to maxSelectionIdx instead.
    selectionIdx -= step;
    if (selectionIdx < 0) {
      if (isLoop) {
        selectionIdx = maxSelectionIdx;
      } else {
        selectionIdx = 0;
      }
    }
  }

  /**
   * 选择序号增加，越界时回到0或停在最大值
   */
  public void addSelectionIdx(int step, boolean isLoop) {
    // Example: with maxSelectionIdx 4, selectionIdx 3 and step 2 the index reaches 5, then wraps
    // to 0 when looping or stays at 4 when not.
    selectionIdx += step;
    if (selectionIdx > maxSelectionIdx) {
      if (isLoop) {
        selectionIdx = 0;
      } else {
        selectionIdx = maxSelectionIdx;
      }
    }
  }

  /**
   * 按行列移动选择序号，超出范围时回绕
   */
  public void addSelectionIdx(int step, boolean isLoop, int column) {
    // Grid move; isLoop is not read. Example with step 3, column 3 and maxSelectionIdx 7: from 6
    // the index reaches 9, and 9/3=3 > 7/3=2, so it wraps to 9%3=0. From 5 it reaches 8, which is
    // in the last row (8/3 == 7/3) but past the end, so it is set to 7.
    selectionIdx += step;
    if (selectionIdx / step > maxSelectionIdx / step) {
      selectionIdx %= step;
    } else if (selectionIdx / column > maxSelectionIdx / column) {
      selectionIdx %= step;
    } else if (selectionIdx / column == maxSelectionIdx / column && selectionIdx > maxSelectionIdx) {
      selectionIdx = maxSelectionIdx;
    }
  }

  /**
   * Changes the index with no bounds check; callers keep it in range.
   */
  public void loseSelectionIdx(int step) {
    selectionIdx -= step;
  }

  public void addSelectionIdx(int step) {
    selectionIdx += step;
  }

  /**
   * 需要更新积分时调用此方法
   */
  public void updateSpendState(byte idx, boolean isSeconds, String toolName, String introduce, String propName) {
    // In paid mode the buy dialog is opened and the icon path defaults to one built from idx. In
    // free mode the item is granted at once through free().
    if (!Main.IS_FREE) {
      propImgName = propName == null ? "/buyIcon/buyIcon" + idx + ".png" : propName;
      updateBuyDialog(idx, isSeconds, toolName, introduce);
    } else {
      free(idx);
    }
  }

  public void updateBuyDialog(byte idx, boolean isSeconds, String toolName, String introduce) {
    isSendScore = true;
    this.isSeconds = isSeconds;
    toolNames = toolName;
    // The table is indexed by idx - 1, so idx starts at 1; when the table entry is empty the tool
    // name is shown instead.
    toolIntroduce = SpendStringConst.toolIntroduce[idx - 1];
    if (toolIntroduce.equals("")) {
      toolIntroduce = toolNames;
    }
    // Setting the dialog flag is what lets updateBuy() act on a later frame.
    setBuyDialog(true);
    setBuyWhichKind(idx);
  }

  public void free(byte idx) {
    // The kind is set before spendSuccess() so an overriding spendSuccess can read it through
    // getBuyWhichKind(); it is reset to 0 afterwards.
    setBuyWhichKind(idx);
    isSendScore = false;
    System.out.println("ParentDragon        free()-->");
    spendSuccess();
    setBuyWhichKind((byte) 0);
    spendFlush();
  }

  public void updateBuyDragon() {

  }

  /**
   * Runs on every frame from update() but does nothing unless the buy dialog flag is set. It
   * closes the dialog, grants the item through spendSuccess(), resets the kind and the score flag,
   * and asks for a full repaint.
   */
  public void updateBuy() {
    if (isBuyDialog()) {
      setBuyDialog(false);
      setInPay(true);
        System.out.println("ParentDragon        updateBuy()-->");
        spendSuccess();
      setBuyWhichKind((byte) 0);
      isSendScore = false;
      spendFlush();
      if (getBuyWhichKind() == 0) {
        setInPay(false);
      }
    }
  }

  public void getInPay(){
    if(isInPay()){
      
    }
  }
  
  public void Pay(int Money){
    
  }
  
  public void PaySuccess(){
    
  }
  
  /**
   * A full-screen repaint is needed because the buy dialog covered the scene.
   */
  public void spendFlush() {
    updateFlushScreenState(FULL_SCREEN_FLUSH);
  }

  public void spendSuccess() {
  }

  public void spendFailure() {
  }

  /**
   * 发送数据
   */
  public void sendData() {
    // sendSingleData() clears the isSendData flag.
    sendSingleData();
    if (isSendScore) {
    }
  }

  /**
   * 发送数据
   */
  public void sendSingleData() {
    setSendData(false);
  }

  /**
   * 创建逻辑层需要传入所属视图
   */
  public ParentLogic(BaseView bv) {
    // The abstract loaders run inside this constructor, before any subclass field initialisers
    // have run, so subclass loaders cannot rely on those fields.
    this.bv = bv;
    if (getBaseView().isNeedLogic()) {
      if (!getBaseView().isLoad()) {
        loadImage();
        loadSprite();
        init();
      }
    }
  }

  /**
   * 带父逻辑层的创建
   */
  public ParentLogic(BaseView bv, ParentLogic logic) {
    this.bv = bv;
    this.logic = logic;
    if (getBaseView().isNeedLogic()) {
      if (!getBaseView().isLoad()) {
        loadImage();
        loadSprite();
        init();
      }
    }
  }

  public boolean isInPay() {
    return isInPay;
  }

  public void setInPay(boolean isInPay) {
    this.isInPay = isInPay;
  }

  public boolean isBuyDialog() {
    return isBuyDialog;
  }

  public void setBuyDialog(boolean isBuyDialog) {
    this.isBuyDialog = isBuyDialog;
  }

  /**
   * 使用抽象方法，逻辑层必须去实现的方法
   */
  public abstract void loadImage();

  public abstract void loadSprite();

  public abstract void init();

  /**
   * 此方法是什么都不做的
   */
  public void loadBlackTransparent() {

  }
  
  public boolean isLoadImages() {
    return isLoadImages;
  }

  public void setLoadImages(boolean isLoadImages) {
    this.isLoadImages = isLoadImages;
  }

  /**
   * 此方法必须去实现
   */
  public abstract void release();

  /**
   * 刷新所有对象，这里不包括View中所有的对象
   */
  public abstract void updateAllObject();

  public boolean isFight() {
    return isFight;
  }

  public void setFight(boolean isFight) {
    this.isFight = isFight;
  }

  public boolean isSendData() {
    return isSendData;
  }

  public void setSendData(boolean isSendData) {
    this.isSendData = isSendData;
  }

  /**
   * 线程监听
   */
  class UploadListener implements Runnable {
    /**
     * Runs on the loader thread. After loadTemporary() returns it clears ul and thread so that
     * needUpLoad can start a new thread, unlocks the view, requests a full repaint, and resets the
     * loading flags.
     */
    public void run() {
      loadTemporary();
      ul = null;
      thread = null;
      getBaseView().doLock(false);
      updateFlushScreenState(FULL_SCREEN_FLUSH);
      setLoadImages(false);
      setLoadTemporaryType(-1);
      // getObjectTemporaryLoad() returns null in this class, so a subclass that uses temporary
      // loading must override it.
      getObjectTemporaryLoad().die();
    }
  }

  /**
   * 临时加载资源，由加载线程调用
   */
  public void loadTemporary() {

  }

  public byte getBuyWhichKind() {
    return buyWhichKind;
  }

  public void setBuyWhichKind(byte buyWhichKind) {
    this.buyWhichKind = buyWhichKind;
  }

  public byte getSelectionIdx() {
    return selectionIdx;
  }

  public void setSelectionIdx(byte selectionIdx) {
    this.selectionIdx = selectionIdx;
  }

  public byte getMaxSelectionIdx() {
    return maxSelectionIdx;
  }

  public void setMaxSelectionIdx(byte maxSelectionIdx) {
    this.maxSelectionIdx = maxSelectionIdx;
  }

  public byte getNoEnoughType() {
    return noEnoughType;
  }

  public void setNoEnoughType(byte noEnoughType) {
    this.noEnoughType = noEnoughType;
  }

  public byte getFlushScreenState() {
    return flushScreenState;
  }

  public void setFlushScreenState(byte flushScreenState) {
    this.flushScreenState = flushScreenState;
  }

  public int getLoadTemporaryType() {
    return loadTemporaryType;
  }

  public void setLoadTemporaryType(int loadTemporaryType) {
    this.loadTemporaryType = loadTemporaryType;
  }

  public boolean isSendScore() {
    return isSendScore;
  }

  public void setSendScore(boolean isSendScore) {
    this.isSendScore = isSendScore;
  }

  /**
   * 是否出现了补血的购买
   */
  public boolean isBuyDraw() {
    return isBuyDraw;
  }

  public void setBuyDraw(boolean isBuyDraw) {
    this.isBuyDraw = isBuyDraw;
  }

  public BaseView getBaseView() {
    return bv;
  }

  public MessageTips getMessageTips() {
    return messageTips;
  }

  public ParentLogic getLogic(){
    return logic;
  }
  
  public ISObject getObjectTemporaryLoad() {
    return null;
  }

  /**
   * 添加需要重新绘图的对象
   */
  public void addClipObject(ISObject is) {
    // Only the bounds are copied into a new SaveClipObject; paintClipObject uses them later.
    saveClipObject.addElement(new SaveClipObject(is.getX(), is.getY(), is.getW(), is.getH()));
  }

  /**
   * 添加需要重新绘图的对象,传入制定x，y，w，h值
   */
  public void addClipObject(int x, int y, int w, int h) {
    saveClipObject.addElement(new SaveClipObject(x, y, w, h));
  }

  public void update() {
    // While in pay mode nothing else is updated. When popup views exist, only they are updated and
    // the screen's own objects wait until the views are removed.
    if(isInPay()){
      getInPay();
    }else{
      if (views != null && views.size() > 0) {
        for (int i = 0; i < views.size(); i++) {
          ((View) views.elementAt(i)).update();
        }
      } else {
        updateBuy();
        updateAllObject();
        // A positive pay type shows the success toast and calls PaySuccess(); a negative one shows
        // the failure toast and resets the pay type to 0, so that toast appears once.
        if (MainMenuLogic.gamer.getPayType() > 0) {
          ToastUtils.getInstance().show(getBaseView(), "购买成功");
          PaySuccess();
        } else if (MainMenuLogic.gamer.getPayType() < 0) {
          ToastUtils.getInstance().show(getBaseView(), "购买失败");
          MainMenuLogic.gamer.setPayType(0);
        }
        updateErrorTips();
        updateMessageTips();
      }
    }
  }
  /**
   * 是否需要刷屏
   */
  public void updateFlushScreenState(byte state) {
    setFlushScreenState(state);
    // A local flush starts with an empty region list; the Vector itself is kept, because true is
    // passed only on final release.
    if (state == LOCAL_SCREEN_FLUSH) {
      releaseSaveClipObject(false);
    }
  }

  /**
   * 创建错误提示
   */
  public void createTips(String msg) {
    if (errorTips == null) {
      errorTips = new ErrorTips(getBaseView());
    }
    errorTips.resetTipsTime(msg);
  }

  /**
   * 使用toast弹出框进行提示
   */
  public void updateTips(String msg) {
    ToastUtils.getInstance().show(getBaseView(), msg);
  }
  /**
   * 更新错误提示
   */
  public void updateErrorTips() {
    if (errorTips != null) {
      errorTips.update();
      // The tip object is dropped once its error display ends, so the next createTips builds a new
      // one.
      if (!errorTips.isError()) {
        errorTips = null;
      }
    }
  }

  /**
   * 创建提示
   */
  public void createMessageTips(String tips, boolean live, int width) {
    if (messageTips == null) {
      messageTips = new MessageTips(this, width);
    }
    messageTips.resetTips(tips, live);
  }

  /**
   * 创建提示
   */
  public void createMessageTips(String tips, boolean live, int width, int height) {
    if (messageTips == null) {
      messageTips = new MessageTips(this, width, height);
    }
    messageTips.resetTips(tips, live);
  }

  public void updateMessageTips() {
    if (messageTips != null) {
      messageTips.update();
      // The message is dropped only when it is no longer live and its object reports that its
      // record is complete.
      if (!messageTips.isLive() && messageTips.getObject().isRecordComplete()) {
        messageTips = null;
      }
    }
  }

  public void paintPrintln(Graphics g) {
    System.out.println(g.getClipX() + ":" + g.getClipY() + ":" + g.getClipWidth() + ":" + g.getClipHeight());
  }

  /**
   * 此刷新机制只刷新必要的位置
   */
  public void paint(Graphics g) {
    // Full flush repaints the background and everything else, then discards the regions because
    // the whole screen is fresh. Local flush repaints only the recorded regions. Tips are painted
    // last so they stay on top.
    if(!isInPay()){
      if (getFlushScreenState() == FULL_SCREEN_FLUSH) {
        paintBg(g);
        paintFullFlush(g);
        releaseSaveClipObject(false);
      } else {
        paintLocalBackground(g);
        paintClipObject(g);
        paintLocalFlush(g);
      }
      paintErrorTips(g);
      paintMessageTips(g);
    }else{
      paintBuy(g);
    }
  }
  public void paintBuy(Graphics g){
    if(isInPay()){
    }
  }
  
  /**
   * 实时错误提示
   */
  public void paintErrorTips(Graphics g) {
    if (errorTips != null) {
      errorTips.paint(g);
    }
  }

  /**
   * 提示框
   */
  public void paintMessageTips(Graphics g) {
    if (messageTips != null) {
      messageTips.paint(g);
    }
  }

  /**
   * 需要更新的地方重绘
   */
  public void paintClipObject(Graphics g) {
    // While a temporary load is running the regions are left untouched.
    if (isLoadImages) {
      return;
    }
    int sum = 0;
    // Each region sets the clip before paintBg, so the background is redrawn only inside that
    // rectangle.
    for (int i = 0; i < saveClipObject.size(); i++) {
      ((SaveClipObject) saveClipObject.elementAt(i)).clip(g);
      paintBg(g);
    }
    int size = saveClipObject.size();
    // sum advances only past kept entries, so removing an entry does not skip the one after it.
    // Example: with entries [dead, live, dead], index 0 is removed, then live is kept (sum becomes
    // 1), then the entry at index 1, now dead, is removed.
    for (int i = 0; i < size; i++) {
      SaveClipObject o = (SaveClipObject) saveClipObject.elementAt(sum);
      if (!o.isLive()) {
        saveClipObject.removeElement(o);
      } else {
        sum++;
      }
    }
  }

  /**
   * 全屏刷新
   */
  public void paintClipFull(Graphics g) {
    // Resets the clip to the whole screen after the region clipping done by paintClipObject.
    g.setClip(0, 0, getBaseView().getScreenWidth(), getBaseView().getScreenHeight());
  }

  /**
   * 背景
   */
  public void paintBg(Graphics g) {

  }

  /**
   * 局部刷屏的背景
   */
  public abstract void paintLocalBackground(Graphics g);

  /**
   * 刷新,包括投屏之后的刷新
   */
  public abstract void paintFullFlush(Graphics g);

  /**
   * 局部刷新--包括局部刷屏之后的刷新
   */
  public abstract void paintLocalFlush(Graphics g);

  /**
   * 无方向的按键响应
   */
  public void doAction() {

  }

  /**
   * 方向的响应
   */
  public void doLeft() {

  }

  public void doRight() {

  }

  public void doUp() {

  }

  public void doDown() {

  }

  /**
   * 数字键响应
   */
  public void doKeyNumOne() {

  }

  public void doKeyNumTwo() {

  }

  public void doKeyNumThree() {

  }

  public void doKeyNumFour() {

  }

  public void doKeyNumFive() {

  }

  public void doKeyNumSix() {

  }

  public void doKeyNumSeven() {

  }

  public void doKeyNumEight() {

  }

  public void doKeyNumNine() {

  }

  public boolean doExit() {
    return true;
  }

  /**
   * 清除提示和局部重绘区域
   */
  public void releaseOther() {
    releaseErrorTips();
    releaseMessageTips();
    // Passing true also sets the region list to null.
    releaseSaveClipObject(true);
  }

  /**
   * 资源销毁调用
   */
  public void releaseResources() {
    // Pending data is sent once before release; the flag is cleared first.
    if (isSendData) {
      isSendData = false;
      sendSingleData();
    }
    // The global image and sprite caches are cleared so that the next screen loads its own
    // resources.
    ImageCache.Clear();
    SpriteXCache.Clear();
    System.gc();
  }

  /**
   * 销毁错误提示
   */
  public void releaseErrorTips() {
    errorTips = null;
  }

  /**
   * 销毁消息提示
   */
  public void releaseMessageTips() {
    if (messageTips != null) {
      messageTips.release();
    }
    messageTips = null;
  }

  public void releaseSaveClipObject(boolean isNull) {
    if (saveClipObject == null) {
      return;
    }
    while (saveClipObject.size() > 0) {
      // Removes the first element each pass until the list is empty.
      saveClipObject.removeElement(saveClipObject.firstElement());
    }
    if (isNull) {
      saveClipObject = null;
    }
  }
  /** 临时加载前先上锁，并启动加载线程 */
  public void needUpLoad() {
    // The view is locked and isLoadImages is set before the thread starts; UploadListener.run
    // undoes both when loading ends. A second thread is not started while one is still set.
    getBaseView().doLock(true);
    setLoadImages(true);
    getObjectTemporaryLoad().reset();
    if (thread == null) {
      ul = new UploadListener();
      thread = new Thread(ul);
      thread.start();
    }
  }

  public int getBate(int maxNum) {
    // Returns the number of decimal digits minus one for 0 to 999999, and 6 above that; for
    // example, 345 gives 2. Values below 10, including negatives, give 0.
    int beta = 0;
    if (maxNum < 10) {
      beta = 0;
    } else if (maxNum < 100) {
      beta = 1;
    } else if (maxNum < 1000) {
      beta = 2;
    } else if (maxNum < 10000) {
      beta = 3;
    } else if (maxNum < 100000) {
      beta = 4;
    } else if (maxNum < 1000000) {
      beta = 5;
    } else {
      beta = 6;
    }
    return beta;
  }

  /**
   * 随机数
   */
  public static int getRandomInt(int rand) {
    // The unsigned shift clears the sign bit, so the result lies in 0 to rand-1 for a positive
    // rand; a rand of 0 throws ArithmeticException.
    return (rd.nextInt() >>> 1) % (rand);
  }

  public void save() {

  }

  /**
   * 战场逻辑层需要做的内容
   */
  public void resetHandObject(boolean isRelease) {

  }

  /**
   * 跳转
   */
  public void exit(int type) {

  }

  /**
   * 添加view
   */
  public void addViews(View pd) {
    // contains() uses equals, so the same view is not added twice.
    if (!views.contains(pd)) {
      views.addElement(pd);
    }
  }

  /**
   * 移除所有弹出对话框
   */
  public void removeViews() {
    // Every element is cast to Dialog, so only Dialog instances may be put into views before this
    // is called.
    for (int i = 0; i < views.size(); i++) {
      ((Dialog) views.elementAt(i)).Release();
    }
    views.removeAllElements();
  }
  /**
   * 移除指定弹出对话框
   */
  public void removeViews(View view) {
    for (int i = 0; i < views.size(); i++) {
      // Release() is called only on the first entry identical to view.
      if(view == views.elementAt(i)){
        ((Dialog) views.elementAt(i)).Release();
        break;
      }
    }
    views.removeElement(view);
  }
  /**
   * 画按钮且有闪烁效果
   */
  public void drawBlinkBut5(Graphics g, Image img, int x, int y, boolean isPaint, int times) {
    // The image holds two frames stacked vertically, each half its height. Example: an image 40
    // high gives h=20; times 3 gives i=1, so the lower frame at offset 20 is drawn. When not
    // blinking, the lower frame is always drawn.
    int w = ImageFactory.getWidth(img);
    int h = ImageFactory.getHeight(img) / 2;
    if (isPaint) {
      int i = times % 2;
      ImageFactory.drawRegion(g, img, 0, i * h, w, h, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    } else {
      ImageFactory.drawRegion(g, img, 0, h, w, h, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
  }
  public void drawBlinkBut6(Graphics g, Image img, int x, int y, boolean isPaint, int times) {
    // Both branches draw the whole image, so this variant shows no blinking.
    int w = ImageFactory.getWidth(img);
    int h = ImageFactory.getHeight(img);
    if (isPaint) {
      int i = times % 2;
      ImageFactory.drawRegion(g, img, 0, 0, w, h, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    } else {
      ImageFactory.drawRegion(g, img, 0, 0, w, h, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
  }
  public void drawString(Graphics g,String str,int x,int y,int anchor){
    // Logical coordinates are scaled by the factors in ImageFactory and truncated; for example, sx
    // 1.5 maps x 100 to 150.
    g.drawString(str, (int)(x*ImageFactory.sx), (int)(y*ImageFactory.sy), anchor);
  }
  public void setClip(Graphics g,int x,int y,int w,int h){
    // Width and height are scaled the same way as x and y.
    g.setClip((int)(x*ImageFactory.sx), (int)(y*ImageFactory.sy), (int)(w*ImageFactory.sx), (int)(h*ImageFactory.sy));
  }
  public void fillRect(Graphics g,int x,int y,int w,int h){
    g.fillRect((int)(x*ImageFactory.sx), (int)(y*ImageFactory.sy), (int)(w*ImageFactory.sx), (int)(h*ImageFactory.sy));
  }
  public void drawSubstring(Graphics g,String str, int offset, int len,
      int x, int y, int anchor){
    g.drawSubstring(str, offset, len, (int)(x*ImageFactory.sx), (int)(y*ImageFactory.sy), anchor);
  }
}
