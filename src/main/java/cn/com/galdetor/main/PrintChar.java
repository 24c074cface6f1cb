/*
 * Reveals a marked-up string one character per update, typewriter style, and draws it in two
 * colors through BaseView. The constructor stores position, colors and width, sets state PRINT and
 * calls analyse. analyse turns the word into colored segments in manChar and single-character
 * pieces in manAllChar, and sums their length. Each update raises wordIndex until it passes
 * length, then sets state NO. paint uses wordIndex and state to choose between partial
 * per-character drawing and whole-segment drawing, and release clears both vectors.
 */
package cn.com.galdetor.main;

import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PrintChar {
    /**
     * Values for state: NO means the text is fully revealed, PRINT means it is still being
     * revealed.
     */
    public static final byte NO = 0;
    public static final byte PRINT = 1;
 
    private int xPos;
    private int yPos;
    private int wordDefaultColor;
    private int wordChangeColor;
    private int width;
    private String word;
    /**
     * One StringColor per character in text order, with null kept wherever manChar has a line
     * break; drawn up to wordIndex while revealing.
     */
    private Vector manAllChar;
    /**
     * Whole colored segments built by analyse, with null entries marking line breaks.
     */
    private Vector manChar;
    /**
     * Number of characters revealed so far; each update adds one.
     */
    private int wordIndex;
    /**
     * Total characters over all segments; line-break markers are not counted.
     */
    private int length;
    private byte state;
    private boolean isPiecewise;

    public PrintChar(String word, int wordDefaultColor, int wordChangeColor, int x, int y, int width, boolean isPiecewise) {
        this.xPos = x;
        this.yPos = y;
        this.wordDefaultColor = wordDefaultColor;
        this.word = word;
        this.wordChangeColor = wordChangeColor;
        this.width = width;
        this.isPiecewise = isPiecewise;
        setState(PRINT);
        analyse();
    }

    /**
     * Empties each vector by removing its first element size times, then drops it; after this,
     * non-piecewise paint draws nothing because of its null checks.
     */
    public void release() {
        if (manChar != null && manChar.size() > 0) {
            StringColor color;
            int size = manChar.size();
            for (int i = 0; i < size; i++) {
                color = (StringColor) manChar.elementAt(0);
                manChar.removeElement(color);
            }
        }
        manChar = null;
        if (manAllChar != null && manAllChar.size() > 0) {
            StringColor color;
            int size = manAllChar.size();
            for (int i = 0; i < size; i++) {
                color = (StringColor) manAllChar.elementAt(0);
                manAllChar.removeElement(color);
            }
        }
        manAllChar = null;
    }

    public void update() {
        if (getState() == NO) {
            return;
        }
        // Example: with length 5, updates one to five reveal characters, and the sixth sets
        // wordIndex to 6 and switches to NO.
        wordIndex++;
        if (wordIndex > getLength()) {
            setState(NO);
        }
    }

    public void paint(Graphics g) {
        // Piecewise mode always draws character by character up to wordIndex, even after the state
        // becomes NO.
        if (isPiecewise) {
            BaseView.drawPrintPiecewiseDistinguishColorString(g, getxPos(), getyPos(), width, manAllChar, wordIndex);
        } else {
            // Once the text is fully revealed, whole segments are drawn instead of single
            // characters.
            if (getState() == NO) {
                if (manChar != null) {
                    BaseView.drawLineDistinguishColorString(g, getxPos(), getyPos(), width, manChar);
                }
            } else {
                if (manAllChar != null) {
                    BaseView.drawLineDistinguishColorString(g, getxPos(), getyPos(), width, manAllChar, wordIndex);
                }
            }
        }
    }

    public String getWord() {
        return word;
    }

    /**
     * Changes only the stored text; the vectors and length keep their old values until analyse
     * runs again.
     */
    public void setWord(String word) {
        this.word = word;
    }

    public int getWordDefaultColor() {
        return wordDefaultColor;
    }

    public void setWordDefaultColor(int wordDefaultColor) {
        this.wordDefaultColor = wordDefaultColor;
    }

    public int getWordChangeColor() {
        return wordChangeColor;
    }

    public void setWordChangeColor(int wordChangeColor) {
        this.wordChangeColor = wordChangeColor;
    }

    public int getxPos() {
        return xPos;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public Vector vectorChar() {
        return this.manChar;
    }

    /**
     * Splits the word into colored segments: "@" switches to the change color,
     * "#" switches back to the default color and "/n" inserts a line break (null).
     */
    public void analyse() {
        manChar = new Vector();
        manAllChar = new Vector();
        StringBuffer sb = new StringBuffer();
        boolean defaultChar = true;
        // start and end are 1-based, so substring(start - 1, end - 1) is the single character at
        // index start - 1.
        int start = 1;
        int end = 1 + 1;
        StringColor colorChar;
        while (start <= word.length()) {
            if (defaultChar) {
                // In default mode the last character is always handled here: it is added to the
                // buffer and flushed as a default-color segment, and the loop stops. Example:
                // "ab@cd#e" gives "ab" in the default color, "cd" in the change color, "e" in the
                // default color, and length 5.
                if (word.substring(start - 1, end - 1).equals("@") || start == word.length()) {
                    if (start < word.length()) {
                        colorChar = new StringColor(sb.toString(), getWordDefaultColor(), Main.font_LP);
                        manChar.addElement(colorChar);
                        sb = new StringBuffer();
                        defaultChar = false;
                    } else {
                        String lastText = sb.toString()
                                + word.substring(word.length() - 1, word.length());
                        colorChar = new StringColor(lastText, getWordDefaultColor(), Main.font_LP);
                        manChar.addElement(colorChar);
                        break;
                    }
                } else if (!word.substring(start - 1, end - 1).equals("/")) {
                    sb.append(word.substring(start - 1, end - 1));
                } else {
                    try {
                        // Looks two characters ahead; on "/n" the buffer is flushed, a null marker
                        // is added, and start and end move one extra step so the n is skipped.
                        if (word.substring(start - 1, start - 1 + 2).equals("/n")) {
                            colorChar = new StringColor(sb.toString(), getWordDefaultColor(), Main.font_LP);
                            manChar.addElement(colorChar);
                            sb = new StringBuffer();
                            manChar.addElement(null);
                            start = start + 1;
                            end = end + 1;
                        } else {
                            sb.append(word.substring(start - 1, end - 1));
                        }
                    } catch (Exception e) {
                        sb.append(word.substring(start - 1, end - 1));
                    }
                }
            } else {
                // In change-color mode, text is flushed with Main.font_LU only at "#" or "/n";
                // default segments use Main.font_LP.
                if (!word.substring(start - 1, end - 1).equals("#")) {
                    if (!word.substring(start - 1, end - 1).equals("/")) {
                        sb.append(word.substring(start - 1, end - 1));
                    } else {
                        try {
                            if (word.substring(start - 1, start - 1 + 2).equals("/n")) {
                                colorChar = new StringColor(sb.toString(), getWordChangeColor(), Main.font_LU);
                                manChar.addElement(colorChar);
                                sb = new StringBuffer();
                                manChar.addElement(null);
                                start = start + 1;
                                end = end + 1;
                            } else {
                                sb.append(word.substring(start - 1, end - 1));
                            }
                        } catch (Exception e) {
                            sb.append(word.substring(start - 1, end - 1));
                        }
                    }
                } else {
                    colorChar = new StringColor(sb.toString(), getWordChangeColor(), Main.font_LU);
                    manChar.addElement(colorChar);
                    sb = new StringBuffer();
                    defaultChar = true;
                }
            }
            start = start + 1;
            end = end + 1;
        }
        int length;
        int index = 0;
        StringColor oneChar;
        StringColor[] chars;
        // Splits each segment into one-character StringColor objects with the same color and font,
        // so wordIndex can reveal the text character by character.
        for (int i = 0; i < manChar.size(); i++) {
            colorChar = (StringColor) manChar.elementAt(i);
            if (colorChar == null) {
                manAllChar.addElement(null);
            } else {
                length = colorChar.getString().length();
                // Adds to the length field, which is still 0 when the constructor calls analyse.
                this.length += length;
                chars = new StringColor[length];
                index = 0;
                for (int j = 0; j < chars.length; j++) {
                    oneChar = new StringColor(colorChar.getString()
                            .substring(index, index + 1), colorChar.getColor(),
                            colorChar.getFont());
                    manAllChar.addElement(oneChar);
                    index++;
                }
            }
        }
    }
}
