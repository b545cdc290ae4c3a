/*
 * Plain record for one ranking row; Gson fills rankID and userID from the JSON keys RankID and
 * UserID, and fills the other fields from keys spelled as the fields.
 */
package com.brirovio.sina.libcommon.zhiboentity.game;

import com.google.gson.annotations.SerializedName;

public class GameRank {

    @SerializedName("RankID")
    public int rankID;
    @SerializedName("UserID")
    public int userID;
    public String user_name;
    public String photo_url;
    public String coin;
}
