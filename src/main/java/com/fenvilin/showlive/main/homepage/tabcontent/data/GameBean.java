/*
 * Gson model of a game-center response: a status code and message, a list of banner entries and a
 * list of game entries, each field bound to its JSON key by @SerializedName. Game entries extend
 * the adapter library's BaseExpandNode, so they can be placed straight into a node-based list, but
 * they report no child nodes and so always stay leaves.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameBean {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("gameCenterBanner")
    public List<GameCenterBanner> gameCenterBanner;
    @SerializedName("gameCenterList")
    public List<GameCenter> gameCenterList;

    /**
     * One banner item. Every field is a boxed type, so a key missing from the JSON leaves that
     * field null rather than zero.
     */
    public static class GameCenterBanner {

        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("shelf")
        public Integer shelf;
        @SerializedName("order_id")
        public Integer orderId;
        @SerializedName("game_id")
        public Integer gameId;
        @SerializedName("icon")
        public String icon;
    }

    public static class GameCenter extends BaseExpandNode {

        @SerializedName("name")
        public String name;
        @SerializedName("en_name")
        public String enName;
        @SerializedName("icon")
        public String icon;
        @SerializedName("url")
        public String url;
        @SerializedName("game_id")
        public Integer gameId;
        @SerializedName("id_name")
        public String idName;
        @SerializedName("tc_name")
        public String tcName;
        @SerializedName("order_id")
        public Integer orderId;
        @SerializedName("is_hot")
        public Integer isHot;
        @SerializedName("shelf")
        public Integer shelf;
        @SerializedName("type")
        public Integer type;
        @SerializedName("source_url")
        public String sourceUrl;
        @SerializedName("ver")
        public Integer ver;

        /**
         * Returning null gives each game entry no child nodes, so it has nothing to expand into.
         */
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
