/*
 * Holds shared key codes: negative values for the arrow, fire and return keys, and the ASCII codes
 * of '0' to '9' (48–57) for the digit keys, plus one method that implementers use to decide
 * whether a key code means back.
 */
package cn.com.galdetor.idef;

public interface KeyMap {

	public static final int KEY_UP = -1;
	
	public static final int KEY_DOWN = -2;
	
	public static final int KEY_LEFT = -3;
	
	public static final int KEY_RIGHT = -4;
	
	public static final int KEY_FIRE = -5;
	
	public static final int KEY_RETURN = -7;
	
	public static final int KEY_NUM_0 = 48;
	
	public static final int KEY_NUM_1 = 49;
	
	public static final int KEY_NUM_2 = 50;
	
	public static final int KEY_NUM_3 = 51;
	
	public static final int KEY_NUM_4 = 52;
	
	public static final int KEY_NUM_5 = 53;
	
	public static final int KEY_NUM_6 = 54;
	
	public static final int KEY_NUM_7 = 55;
	
	public static final int KEY_NUM_8 = 56;
	
	public static final int KEY_NUM_9 = 57;
	
	public boolean isKeyBack(int keyCode);
}
