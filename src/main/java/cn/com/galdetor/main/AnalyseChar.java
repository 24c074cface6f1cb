package cn.com.galdetor.main;

import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 解析字符处理类
 * 
 */
public class AnalyseChar {
	/** 文字内容 */
	private String word;
	/** 文字解析后的内容 */
	private Vector manChar;
	/** 文字默认颜色 */
	private int wordDefaultColor;
	/** 文字交换色颜色 */
	private int wordChangeColor;
	/** 文字x轴坐标 */
	private int xPos;
	/** 文字y轴坐标 */
	private int yPos;
	/** 文字所在行的宽度 */
	private int width;

	/**
	 * 构造函数
	 * 
	 * @param word
	 *            文字内容
	 * @param xpos
	 *            文字x轴坐标
	 * @param ypos
	 *            文字y轴坐标
	 */
	public AnalyseChar(String word, int xpos, int ypos) {
		this.xPos = xpos;
		this.yPos = ypos;
		this.word = word;
		// The colors must be set before analyse(), which reads them through the getters.
		setWordDefaultColor(Main.COLOR_WHITE);
		setWordChangeColor(Main.COLOR_DEEP_YELLOW);
		width = Const.PAY_FRAME_WORD_WIDTH;
		analyse();
	}

	/**
	 * 重载构造函数(可解析交换色文本)
	 * 
	 * @param word
	 *            文字内容
	 * @param wordDefaultColor
	 *            默认颜色
	 * @param wordChangeColor
	 *            交换色颜色
	 * @param xpos
	 *            x坐标
	 * @param ypos
	 *            y坐标
	 */
	public AnalyseChar(String word, int wordDefaultColor, int wordChangeColor,
			int xpos, int ypos) {
		this.xPos = xpos;
		this.yPos = ypos;
		this.wordDefaultColor = wordDefaultColor;
		this.word = word;
		this.wordChangeColor = wordChangeColor;
		width = Const.PAY_FRAME_WORD_WIDTH;
		analyse();
	}

	/**
	 * 重载构造函数(可解析交换色文本)
	 * 
	 * @param word
	 *            文字内容
	 * @param wordDefaultColor
	 *            默认颜色
	 * @param wordChangeColor
	 *            交换色颜色
	 * @param xpos
	 *            x坐标
	 * @param ypos
	 *            y坐标
	 * @param lineWidth
	 *            未使用, 行宽度固定为默认值
	 */
	public AnalyseChar(String word, int wordDefaultColor, int wordChangeColor,
			int xpos, int ypos, int lineWidth) {
		this.xPos = xpos;
		this.yPos = ypos;
		this.wordDefaultColor = wordDefaultColor;
		this.word = word;
		this.wordChangeColor = wordChangeColor;
		width = Const.PAY_FRAME_WORD_WIDTH;
		analyse();
	}

	/**
	 * 资源释放
	 */
	public void release() {
		if (manChar != null) {
			while (manChar.size() > 0) {
				StringColor o = (StringColor) manChar.firstElement();
				manChar.removeElement(o);
			}
		}
		// After release, paint draws nothing until analyse() runs again.
		manChar = null;
	}

	/**
	 * 绘制处理
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		if (manChar != null) {
			BaseView.drawLineDistinguishColorString(g, getxPos(), getyPos(),
					width, manChar);
		}
	}

	/**
	 * 绘制处理(以给定宽度居中绘制)
	 * 
	 * @param g
	 * @param strWidth
	 *            绘制宽度
	 */
	public void paintMessage(Graphics g, int strWidth) {
		if (manChar != null) {
			// This centers the line on getxPos(); for example, xPos 200 with strWidth 280 starts
			// drawing at 60.
			BaseView.drawLineDistinguishColorString(g, getxPos() - (strWidth >> 1),
					getyPos(), strWidth, manChar);
		}
	}

	/**
	 * 获取文字内容
	 * 
	 * @return 文字内容
	 */
	public String getWord() {
		return word;
	}

	/**
	 * 设置文字内容
	 * 
	 * @param word
	 *            文字内容
	 */
	public void setWord(String word) {
		// This does not re-parse; call analyse() so that paint shows the new text.
		this.word = word;
	}

	/**
	 * 获取文字默认颜色
	 * 
	 * @return 默认颜色
	 */
	public int getWordDefaultColor() {
		return wordDefaultColor;
	}

	/**
	 * 设置文字默认颜色
	 * 
	 * @param wordDefaultColor
	 *            默认颜色
	 */
	public void setWordDefaultColor(int wordDefaultColor) {
		this.wordDefaultColor = wordDefaultColor;
	}

	/**
	 * 获取文字交换色颜色
	 * 
	 * @return 交换色颜色
	 */
	public int getWordChangeColor() {
		return wordChangeColor;
	}

	/**
	 * 设置文字交换色颜色
	 * 
	 * @param wordChangeColor
	 *            交换色颜色
	 */
	public void setWordChangeColor(int wordChangeColor) {
		this.wordChangeColor = wordChangeColor;
	}

	/**
	 * 获取文字x轴坐标
	 * 
	 * @return x轴坐标
	 */
	public int getxPos() {
		return xPos;
	}

	/**
	 * 设置文字x轴坐标
	 * 
	 * @param xPos
	 *            x轴坐标
	 */
	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	/**
	 * 获取文字y轴坐标
	 * 
	 * @return y轴坐标
	 */
	public int getyPos() {
		return yPos;
	}

	/**
	 * 设置文字y轴坐标
	 * 
	 * @param yPos
	 *            y轴坐标
	 */
	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	/**
	 * 获取文字所在行宽度
	 * 
	 * @return 所在行宽度
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 设置文字所在行宽度
	 * 
	 * @param width
	 *            所在行宽度
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 解析字符("@"与"#"之间的文字使用交换色)
	 */
	public void analyse() {
		// Text before "@" is drawn in the default color with font_LP; text between "@" and "#" is
		// drawn in the change color with font_LU. For example, "ab@cd#e" gives "ab", "cd", "e". An
		// empty word leaves manChar empty.
		manChar = new Vector();
		StringBuffer changeStrBuffer = new StringBuffer();
		int status = 0;
		int i = 1;
		// i always equals j + 1, so substring(j, i) is the single character at j.
		for (int j = 0; j < word.length(); j++) {
			if (status == 0) {
				if (!word.substring(j, i).equals("@") && i != word.length()) {
					changeStrBuffer.append(word.substring(j, i));
				} else {
					// The last character in default mode is always kept as text, even when it is
					// "@". If the text ends inside "@...", the part after "@" is never emitted.
					if (i < word.length()) {
						StringColor color = new StringColor(changeStrBuffer
								.toString(), getWordDefaultColor(),
								Main.font_LP);
						manChar.addElement(color);
						changeStrBuffer = new StringBuffer();
						status = 1;
					} else {
						String tmpStr = changeStrBuffer.toString()
								+ word
										.substring(word.length() - 1,
												word.length());
						StringColor color = new StringColor(tmpStr,
								getWordDefaultColor(), Main.font_LP);
						manChar.addElement(color);
					}
				}
			} else if (word.substring(j, i).equals("#")) {
				// Outside "@...#", a "#" is ordinary text; inside, a further "@" is ordinary text.
				StringColor color = new StringColor(changeStrBuffer.toString(),
						getWordChangeColor(), Main.font_LU);
				manChar.addElement(color);
				changeStrBuffer = new StringBuffer();
				status = 0;
			} else {
				changeStrBuffer.append(word.substring(j, i));
			}
			i++;
		}
	}
}
