/*
 * Holds one game's descriptive data in public, mutable fields; Gson fills iconUrl from the JSON
 * key "IconUrl" rather than from the field name.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.google.gson.annotations.SerializedName;

public class GameInfoNew {

	public String gameId;
	public String gameCode;
	
	@SerializedName(value = "IconUrl")
	public String iconUrl;
	public float ratio;
	public String halfScreen;
	public String company;
	
	public String activeUrl;
	public String activeUrlReal;
	
	public String gameName;
}
