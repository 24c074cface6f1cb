/*
 * Stand-in for the J2ME JSON library's org.json.me.JSONArray, which no package registry serves:
 * a thin layer that hands the reading on to Android's org.json.JSONArray.
 */
package org.json.me;

public class JSONArray {

	private final org.json.JSONArray array;

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(array.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
