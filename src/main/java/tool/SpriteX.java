package tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * A sprite cut from one image into frames, the frames grouped in actions. Digit sprites are used
 * as fonts: action d shows digit d.
 *
 * A .sprite file is ASCII text: decimal integers separated by spaces or line breaks.
 *
 *   A                        the number of actions
 *   then, A times, an action:
 *     F                      the number of frames of the action
 *     F times: x y w h ox oy a frame: the rectangle (x, y, w, h) of the image, in the image's
 *                            pixels at 1280x720, and the offset (ox, oy) of its top-left corner
 *                            from the sprite's position
 *
 * A digit font of ten 12x16 glyphs side by side in one strip, one action a line:
 *
 *   10
 *   1 0 0 12 16 0 0
 *   1 12 0 12 16 0 0
 *   ... (eight more lines, x = 24, 36, ..., 108)
 *
 * Positions are layout units (1280x720) and are drawn through ImageFactory, like the images.
 */
public class SpriteX {
	private static final int FRAME_SIZE = 6;

	private Image image;
	/** actions[a] holds the frames of action a, FRAME_SIZE numbers each */
	private int[][] actions;
	private int action;
	private int frame;
	private int posX;
	private int posY;

	public SpriteX(String spritePath, Image image) throws IOException {
		this(spritePath, image, false);
	}

	/**
	 * @param hasHVFlip 是否是多图镜像的; frames of this format carry no mirrored pieces, so it
	 *                  changes nothing
	 */
	public SpriteX(String spritePath, Image image, boolean hasHVFlip) throws IOException {
		InputStream in = MIDlet.getResourceAsStream(spritePath);
		if (in == null) {
			throw new IOException("no sprite " + spritePath);
		}
		String[] numbers;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			numbers = new String(bytes.toByteArray(), "US-ASCII").trim().split("\\s+");
		} finally {
			in.close();
		}
		int next = 0;
		actions = new int[Integer.parseInt(numbers[next++])][];
		for (int a = 0; a < actions.length; a++) {
			actions[a] = new int[Integer.parseInt(numbers[next++]) * FRAME_SIZE];
			for (int i = 0; i < actions[a].length; i++) {
				actions[a][i] = Integer.parseInt(numbers[next++]);
			}
		}
		this.image = image;
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	/**
	 * Starts action a at its first frame.
	 */
	public void setAction(int a) {
		action = a;
		frame = 0;
	}

	public int getAction() {
		return action;
	}

	public int getActionCount() {
		return actions.length;
	}

	/** Number of frames of the current action. */
	public int getSequenceLength() {
		return actions[action].length / FRAME_SIZE;
	}

	public void setFrame(int f) {
		frame = f;
	}

	public int getFrame() {
		return frame;
	}

	/** Moves to the next frame of the action, from the last back to the first. */
	public void nextFrame() {
		frame = (frame + 1) % getSequenceLength();
	}

	/** Moves to the previous frame of the action, from the first on to the last. */
	public void prevFrame() {
		frame = (frame + getSequenceLength() - 1) % getSequenceLength();
	}

	private int frameValue(int i) {
		return actions[action][frame * FRAME_SIZE + i];
	}

	/** Left edge of the current frame when drawn at the sprite's position. */
	public int getFrameLeftPos() {
		return posX + frameValue(4);
	}

	public int getFrameTopPos() {
		return posY + frameValue(5);
	}

	public int getFrameWidth() {
		return frameValue(2);
	}

	public int getFrameHeight() {
		return frameValue(3);
	}

	public void paint(Graphics g) {
		paint(g, posX, posY);
	}

	/**
	 * Draws the current frame with (x, y) as the sprite's position.
	 */
	public void paint(Graphics g, int x, int y) {
		ImageFactory.drawRegion(g, image, frameValue(0), frameValue(1), frameValue(2), frameValue(3), 0,
				x + frameValue(4), y + frameValue(5), Graphics.TOP | Graphics.LEFT);
	}

	/** Drops the image and the frames; the sprite is not used afterwards. */
	public void destory() {
		image = null;
		actions = null;
	}
}
