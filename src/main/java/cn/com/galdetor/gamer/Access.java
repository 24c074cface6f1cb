/*
 * Keeps the player's currency, item counts, level and scene locks, icon flags and photo strings in
 * static fields, and persists them in the "Access" SharedPreferences file under the key "record".
 * Setters change memory only, so a save method must run to persist anything. Each save method
 * builds a JSON object from some of these keys and passes it to store, which merges it into the
 * stored record; keys a call leaves out keep their earlier stored values. Int arrays are written
 * as comma-joined strings and photos as one '?'-terminated string. spilt and spiltVector turn such
 * strings back into an int array or a Vector.
 */
package cn.com.galdetor.gamer;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.galdetor.main.MyGameData;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static store for currency, item counts, unlock arrays and photo strings. All state is
 * class-level, so every caller reads and writes the same values. Each save method puts its keys
 * into one JSON record kept in the app's private storage.
 */
public class Access  {
	private static  int diamondNum;//元宝
	private static  int addTime;//时间加速道具数量
	private static  int magic;//魔法立方道具数量
	private static int sp;//体力
	private static int isFirst;//是否第一次签到
	/**
	 * Starts null and is changed only by setOneselfPhotoString; while it is null or empty, save()
	 * writes Photo as an empty string.
	 */
	private static Vector oneselfPhotoString;//自定义图片字符串
	private static int[] sceneLock=new int[]{0,0,1,1,1,1,1,1,1,1,1,0,0,1,1,1,1,1,1,1,1,1,0,1,1,1,1,1,1,1};//场景锁
	private static int lock=1;//锁定关卡
	private static int newLock;//锁定的新关卡
	private static int[] djIcon=new int[]{0, 1, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 0, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};//道具图标

	/**
	 * Writes every field, sp and isFirst included. Arrays become comma-joined strings with no
	 * trailing comma, so {0,1,1} gives "0,1,1", and each photo entry gets a trailing "?".
	 */
	public static void save()
	{
		
	
		JSONObject jsonO=new JSONObject();
			 // 数据格式是id,id,id,id,id  
	        String sceneLockStr = "";  
	        // A null array is written as an empty string, not left out, so the sceneLock key is
	        // still overwritten.
	        if (sceneLock != null) {  
	        	for (int i = 0; i < sceneLock.length; i++) {  
	                if (i == 0) {  
	                	sceneLockStr += sceneLock[i];  
	                } else {  
	                	sceneLockStr += "," + sceneLock[i];  
	                }  
	            }  
	        }  
	        // 数据格式是id,id,id,id,id  
	        String djIconStr = "";  
	        if (djIcon != null) {  
	        	for (int i = 0; i < djIcon.length; i++) {  
	                if (i == 0) {  
	                	djIconStr += djIcon[i];  
	                } else {  
	                	djIconStr += "," + djIcon[i];  
	                }  
	            }  
	        }  
	        String photoStr="";
	    	if(oneselfPhotoString!=null&&oneselfPhotoString.size()!=0)
	    	{
	    		System.out.println("长度:"+oneselfPhotoString.size());
	        	for (int i = 0; i < oneselfPhotoString.size(); i++) {  
	        		photoStr += oneselfPhotoString.elementAt(i) + "?";  
	        	}
	    	}
	    	else
	    	{
	    		photoStr="";
	    	}
			// store runs only after every put succeeds; a JSONException is printed and leaves the
			// stored record unchanged.
			try {
				jsonO.put("sp", sp);
				jsonO.put("isFirst", isFirst);
				jsonO.put("diamondNum", diamondNum);
				jsonO.put("addTime", addTime);
				jsonO.put("magic", magic);
				jsonO.put("lock", lock);
				jsonO.put("newLock", newLock);
				jsonO.put("sceneLock", sceneLockStr);
				jsonO.put("djIcon", djIconStr);
				jsonO.put("Photo", photoStr);
				store(jsonO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	
	/**
	 * Same as save() except that sp and isFirst are left out, so store keeps their stored values,
	 * and Photo is written as an empty string whatever oneselfPhotoString holds.
	 */
	public static void save2()
	{
		
	
		JSONObject jsonO=new JSONObject();
			 // 数据格式是id,id,id,id,id  
	        String sceneLockStr = "";  
	        if (sceneLock != null) {  
	        	for (int i = 0; i < sceneLock.length; i++) {  
	                if (i == 0) {  
	                	sceneLockStr += sceneLock[i];  
	                } else {  
	                	sceneLockStr += "," + sceneLock[i];  
	                }  
	            }  
	        }  
	        // 数据格式是id,id,id,id,id  
	        String djIconStr = "";  
	        if (djIcon != null) {  
	        	for (int i = 0; i < djIcon.length; i++) {  
	                if (i == 0) {  
	                	djIconStr += djIcon[i];  
	                } else {  
	                	djIconStr += "," + djIcon[i];  
	                }  
	            }  
	        }  
			try {
				jsonO.put("diamondNum", diamondNum);
				jsonO.put("addTime", addTime);
				jsonO.put("magic", magic);
				jsonO.put("lock", lock);
				jsonO.put("newLock", newLock);
				jsonO.put("sceneLock", sceneLockStr);
				jsonO.put("djIcon", djIconStr);
				jsonO.put("Photo", "");
				store(jsonO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	/**
	 * Follows each entry with "?" as save() does, so ["a","b"] gives "a?b?". vec must be non-null.
	 */
	public static void saveOneselfPhotoString(Vector vec)
	{
		// Writes the photos of vec but does not assign vec to oneselfPhotoString, so a later
		// save() writes the field's photos over this value.
		JSONObject jsonO=new JSONObject();
		 String photoStr="";
			for (int i = 0; i < vec.size(); i++) {  
	                photoStr += vec.elementAt(i) + "?";  
	            } 
			try {
				jsonO.put("magic", magic);
				jsonO.put("addTime", addTime);
				jsonO.put("diamondNum", diamondNum);
				jsonO.put("lock", lock);
				jsonO.put("newLock", newLock);
				// createKeep gives the same comma format that save() builds by hand.
				jsonO.put("djIcon", GameConsts.createKeep(djIcon));
				jsonO.put("sceneLock", GameConsts.createKeep(sceneLock));
				jsonO.put("Photo", photoStr);
				store(jsonO);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
	}
	public static void parseDate()
	{
	}
	/**
	 * Puts the keys of jsonO into the stored record, which keeps the keys jsonO does not name.
	 */
	private static void store(JSONObject jsonO) throws JSONException
	{
		// MyGameData.context must be set before any save method runs. When nothing is stored yet,
		// the default "{}" gives an empty record to merge into.
		SharedPreferences prefs = MyGameData.context.getSharedPreferences("Access", Context.MODE_PRIVATE);
		JSONObject record = new JSONObject(prefs.getString("record", "{}"));
		for (Iterator keys = jsonO.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			// put replaces an existing key, so for each key the most recent call wins.
			record.put(key, jsonO.get(key));
		}
		// commit writes synchronously, so the merged record is on disk when the method returns.
		prefs.edit().putString("record", record.toString()).commit();
	}
	//存储钻石
	public static void saveDiamond(int num,int time,int magic)
	{
		
	   // Stores the arguments, not the fields, which stay unchanged; a later save() or save2()
	   // writes the field values back over these three keys.
	   JSONObject jsonO=new JSONObject();
		 
			try {
				jsonO.put("diamondNum", num);
				jsonO.put("addTime", time);
				jsonO.put("magic", magic);
				store(jsonO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	//存储锁
	public static void saveLock(int lock,int newLock)
	{
		
	   // As with saveDiamond, only the stored record changes; the lock and newLock fields keep
	   // their values.
	   JSONObject jsonO=new JSONObject();
		 
			try {
				jsonO.put("lock", lock);
				jsonO.put("newLock",newLock);
				store(jsonO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	//存储锁场景
	public static void saveSceneLock(int[] sceneLock,int lock)
	{
		JSONObject jsonO=new JSONObject();
	      // Element 0 seeds the string, so sceneLock must have at least one entry; {1,0,1} gives
	      // "1,0,1".
	      String sceneLockStr=""+sceneLock[0];
	    for (int i = 1; i < sceneLock.length; i++) {  
	    	sceneLockStr += "," + sceneLock[i];  
            }  
		 
			try {
				jsonO.put("sceneLock", sceneLockStr);
				jsonO.put("lock",lock);
				store(jsonO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
		//存储道具图标
		public static void saveDjIcon(int[] djIcon,int lock)
		{
			
		   JSONObject jsonO=new JSONObject();
		      String djIconStr="0";
		    for (int i = 1; i < djIcon.length; i++) {  
		    	djIconStr += "," + djIcon[i];  
	            }  
			 
				try {
					jsonO.put("djIcon", djIconStr);
					jsonO.put("lock",lock);
					store(jsonO);
				} catch (JSONException e) {
					e.printStackTrace();
				}
	}
	/**
	 * Splits on symbol and parses each piece, so spilt("1,0,1", ",") gives {1,0,1}. The text after
	 * the last separator is always added, so a string with no separator yields one value. An empty
	 * or non-numeric piece makes parseInt throw NumberFormatException.
	 */
	public static int[] spilt(String str, String symbol)
	{
		int sepIndex=str.indexOf(symbol);
		Vector vec=new Vector();
		int start=0;
		while(sepIndex>0)
		{
			vec.addElement(str.substring(start,sepIndex));
			start=sepIndex+symbol.length();
			sepIndex=str.indexOf(symbol, start);
		}
		vec.addElement(str.substring(start));
		int[] values=new int[vec.size()];
		for(int i=0;i<vec.size();i++)
		{
			values[i]=Integer.parseInt((String)vec.elementAt(i));
		}
		return values;	
	}
	/**
	 * Keeps only the pieces that are followed by a separator and does not parse them.
	 * spiltVector("a?b?", "?") gives ["a","b"], which reverses the photo format that save()
	 * writes. An empty string gives an empty Vector.
	 */
	public static Vector spiltVector(String str, String symbol)
	{
		int sepIndex=str.indexOf(symbol);
		Vector vec=new Vector();
		int start=0;
		while(sepIndex>0)
		{
			vec.addElement(str.substring(start,sepIndex));
			start=sepIndex+symbol.length();
			sepIndex=str.indexOf(symbol, start);
		}
		return vec;
		
	}
	public static int getDiamondNum() {
		return diamondNum;
	}
	public static void setDiamondNum(int diamondNum) {
		Access.diamondNum = diamondNum;
	}
	public static int getAddTime() {
		return addTime;
	}
	public static void setAddTime(int addTime) {
		Access.addTime = addTime;
	}
	public static int getMagic() {
		return magic;
	}
	public static void setMagic(int magic) {
		Access.magic = magic;
	}
	/**
	 * Returns the array itself, not a copy, so changes made through it are what the next save()
	 * writes.
	 */
	public static int[] getSceneLock() {
		return sceneLock;
	}
	public static void setSceneLock(int[] sceneLock) {
		Access.sceneLock = sceneLock;
	}
	public static int getLock() {
		return lock;
	}
	public static void setLock(int lock) {
		Access.lock = lock;
	}
	public static int getNewLock() {
		return newLock;
	}
	public static void setNewLock(int newLock) {
	
		Access.newLock = newLock;
	}


	/**
	 * Also returns the live array; edits through it reach the next save().
	 */
	public static int[] getDjIcon() {
		return djIcon;
	}


	public static void setDjIcon(int[] djIcon) {
		Access.djIcon = djIcon;
	}
	public static Vector getOneselfPhotoString() {
		return oneselfPhotoString;
	}
	public static void setOneselfPhotoString(Vector oneselfPhotoString) {
		Access.oneselfPhotoString = oneselfPhotoString;
	}

	public static int getIsFirst() {
		return isFirst;
	}
	public static void setIsFirst(int isFirst) {
		Access.isFirst = isFirst;
	}
	public static int getSp() {
		return sp;
	}
	public static void setSp(int sp) {
		Access.sp = sp;
	}
	
	
	
	
}
