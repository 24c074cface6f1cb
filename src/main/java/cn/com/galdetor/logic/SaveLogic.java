/*
 * Logic layer that implements every hook of ParentLogic as empty. Its paint override replaces the
 * base repaint flow, so nothing is drawn; the base update flow still runs, and exit is always
 * allowed.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

public class SaveLogic extends ParentLogic {

  public SaveLogic(BaseView view) {
    super(view);
  }

  @Override
  public void loadImage() {

  }

  @Override
  public void loadSprite() {

  }

  @Override
  public void init() {

  }

  @Override
  public void updateAllObject() {

  }

  @Override
  public void paintLocalBackground(Graphics g) {
  }

  @Override
  public void paint(Graphics g) {

  }

  @Override
  public void paintFullFlush(Graphics g) {

  }

  @Override
  public void paintLocalFlush(Graphics g) {

  }

  @Override
  public void release() {

  }

  @Override
  public void doAction() {

  }

  @Override
  public void doLeft() {

  }

  @Override
  public void doRight() {

  }

  @Override
  public void doUp() {

  }

  @Override
  public void doDown() {

  }

  @Override
  public boolean doExit() {
    return true;
  }

}
