/*
 * Stand-in for the J2ME JSON library's org.json.me.JSONException, which no package registry
 * serves. A checked exception, as the game's beans catch it around every read.
 */
package org.json.me;

public class JSONException extends Exception {

	public JSONException(String message) {
		super(message);
	}
}
