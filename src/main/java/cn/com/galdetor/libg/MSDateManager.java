package cn.com.galdetor.libg;

import java.util.Hashtable;

/**
 * Keeps the media tables' records, found by object key (for L9Object) or by .anu path (for
 * ResourceLoader, which MSpriteLoader hands the path).
 */
public class MSDateManager {
	private static MSDateManager manager;

	/** objKey -> .anu path */
	private Hashtable anuPaths = new Hashtable();
	/** .anu path -> comma-separated PNG keys */
	private Hashtable imgKeys = new Hashtable();
	/** .anu path -> Integer transState */
	private Hashtable transStates = new Hashtable();
	/** .anu paths whose PNGs are dropped once cut */
	private Hashtable deleteArtWorks = new Hashtable();
	/** objKey -> the MSpriteData loaded for it */
	private Hashtable anuDates = new Hashtable();

	private MSDateManager() {
	}

	public static MSDateManager getInstance() {
		if (manager == null) {
			manager = new MSDateManager();
		}
		return manager;
	}

	void addRecord(String objKey, String anuPath, String pngKeys, int transState, boolean deleteArtWork) {
		anuPaths.put(objKey, anuPath);
		imgKeys.put(anuPath, pngKeys);
		transStates.put(anuPath, Integer.valueOf(transState));
		if (deleteArtWork) {
			deleteArtWorks.put(anuPath, Boolean.TRUE);
		} else {
			deleteArtWorks.remove(anuPath);
		}
	}

	/**
	 * The .anu path of an object key, or null when no table named it.
	 */
	String getAnuPath(String objKey) {
		return (String) anuPaths.get(objKey);
	}

	/**
	 * The PNG key of each image index of the .anu, as a new array on each call; null when no table
	 * named the path.
	 */
	public String[] getImgKeysByAnuKey(String anuKey) {
		String keys = (String) imgKeys.get(anuKey);
		return keys == null ? null : keys.split(",");
	}

	public int getTransState(String anuKey) {
		Integer state = (Integer) transStates.get(anuKey);
		return state == null ? 0 : state.intValue();
	}

	public boolean isDeleteArtWork(String anuKey) {
		return deleteArtWorks.containsKey(anuKey);
	}

	/**
	 * The data loaded for an object key, or null until an L9Object of the key has loaded it.
	 */
	MSpriteData getAnuDate(String objKey) {
		return (MSpriteData) anuDates.get(objKey);
	}

	void putAnuDate(String objKey, MSpriteData data) {
		anuDates.put(objKey, data);
	}

	/**
	 * Drops the data loaded for an object key, so that the next L9Object of the key loads it
	 * again; objects holding it keep it.
	 *
	 * @param removeImg also evicts the key's PNGs from ImageManager
	 */
	public void removeAnuDate(String objKey, boolean removeImg) {
		anuDates.remove(objKey);
		String anuPath = getAnuPath(objKey);
		if (removeImg && anuPath != null) {
			String[] keys = getImgKeysByAnuKey(anuPath);
			for (int i = 0; i < keys.length; i++) {
				ImageManager.getInstance().removeImg(keys[i]);
			}
		}
	}
}
