/*
 * Provides lifecycle and paint hooks for init, image and sprite loading, painting, update and
 * release, all with empty bodies here.
 */
package cn.com.galdetor.logic;

import javax.microedition.lcdui.Graphics;

public class LogicHooks {

	public void init() {
	}

	public void loadImage() {
	}

	public void loadSprite() {
	}

	public void paint(Graphics g) {
	}

	public void paintISObject(Graphics g) {
	}

	public void paintLocalBackground(Graphics g) {
	}

	public void release() {
	}

	public void update() {
	}
}
