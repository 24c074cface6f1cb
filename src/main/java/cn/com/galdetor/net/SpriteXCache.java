/*
 * Caches SpriteX objects built from images loaded through ImageCache, in four static tables that
 * can each be emptied on its own. A caller picks a table with a type code, and createSpriteX maps
 * that code to both the table and the matching image cache type. A name already in the table
 * returns the cached sprite; otherwise a new sprite is built, stored and returned. The url
 * overloads write the image path into the shared static imageUrls before delegating, so the image
 * comes from whichever url was set last.
 */
package cn.com.galdetor.net;

import cn.com.galdetor.main.Const;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import tool.SpriteX;

public class SpriteXCache implements Const {
	
	/**
	 * Each table maps a sprite name to its SpriteX; the name alone is the key, so a hit ignores
	 * the current imageUrls.
	 */
	private static Hashtable tableTemporary = new Hashtable();// 临时精灵
	private static Hashtable tableEnd = new Hashtable();// 经常用到的精灵
	private static Hashtable tableDragonTemporary = new Hashtable();// 龙的临时精灵
	private static Hashtable tableSkillTemporary = new Hashtable();// 技能精灵
	
	/**
	 * Empties all four tables, then asks the VM to collect the sprites just dropped; the
	 * single-table clear methods below do the same for one table.
	 */
	public static void Clear()
	{
		tableDragonTemporary.clear();
		tableEnd.clear();
		tableSkillTemporary.clear();
		tableTemporary.clear();
		System.gc();
	}
	
	public static  void clearDragonTemorary()
	{
		tableDragonTemporary.clear();
		System.gc();
	}
	/**
	 * 清除技能精灵
	 */
	
	public static  void clearSkillTemorary()
	{
		tableSkillTemporary.clear();
		System.gc();
	}
	
	public static  void clearTemorary()
	{
		tableTemporary.clear();
		System.gc();
	}
	/**
	 * 清除经常用到的精灵
	 */
	
	public static  void clearEnd()
	{
		tableEnd.clear();
		System.gc();
	}
	public static String imageUrls;// 精灵图的图片位置

	/**
	 * 
	 * @param name
	 *            精灵名称
	 * @param nType
	 *            要创建的精灵的类型：1龙的临时精灵，2经常使用的，3技能精灵，4临时精灵
	 * @param hasHVFilp
	 *            是否是多图镜像的
	 */
	public static SpriteX createSpriteX(String name, byte nType,
			boolean hasHVFilp) {
		// Starts as the plain temporary image type, which the temporary sprite branch keeps
		// because it sets no other.
		int nCreateImageType = IMAGE_TEMPORARY_CLEAR;
		Hashtable table = null;
		if (nType == SPRITEX_DRAGON_TEMPORARY_CLEAR) {
			table = tableDragonTemporary;
			nCreateImageType = IMAGE_DRAGON_TEMPORARY_CLEAR;
		} else if (nType == SPRITEX_END_CLEAR) {
			table = tableEnd;
			nCreateImageType = IMAGE_END_CLEAR;
		} else if (nType == SPRITEX_SKILL_TEMPORARY_CLEAR) {
			table = tableSkillTemporary;
			nCreateImageType = IMAGE_SKILL_TEMPORARY_CLEAR;
		} else if (nType == SPRITEX_TEMPORARY_CLEAR) {
			table = tableTemporary;
		}

		// A null name returns null without touching any table or loading an image.
		if (name != null) {
			SpriteX sp = null;
			if (table.containsKey(name)) {
				sp = (SpriteX) table.get(name);
				if (sp != null)
					return sp;
			}
			try {
				Image image = ImageCache.createImage(imageUrls,
						(byte) nCreateImageType, hasHVFilp);
				sp = new SpriteX(name, image, hasHVFilp);
			} catch (Exception e) {
				System.out.println("error:" + name);
				sp = null;
			}
			try{
				if (sp != null)
					table.put(name, sp);
				return sp;
			}catch(Exception ee){
				System.out.println("error:"+ name);
				ee.printStackTrace();
			}
			return null;
		}
		return null;
	}

	/**
	 * 
	 * @param name
	 *            精灵名称
	 * @param url
	 *            图片的位置
	 * @param nType
	 *            要创建的精灵的类型：1龙的临时精灵，2经常使用的，3技能精灵，4临时精灵
	 */
	public static SpriteX createSpriteX(String name, String url, byte nType) {
		// Stores the url in the shared field that the base overload reads, so it must be set
		// before delegating; this overload always asks for HV flipping.
		imageUrls = url;
		return createSpriteX(name, nType, true);
	}

	/**
	 * 
	 * @param name
	 *            精灵名称
	 * @param url
	 *            图片的位置
	 * @param nType
	 *            要创建的精灵的类型：1龙的临时精灵，2经常使用的，3技能精灵，4临时精灵
	 * @param hasHVFilp
	 *            是否是多图镜像的
	 */
	public static SpriteX createSpriteX(String name, String url, byte nType,
			boolean hasHVFilp) {
		imageUrls = url;
		return createSpriteX(name, nType, hasHVFilp);
	}
}
