package com.fenvilin.showlive.liveactivity.PlayRoom.stiker;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sticker list of the beauty panel (face effects, static backgrounds or decorations). code 2 is
 * a good reply. Kept in ACache, so it is Serializable.
 */
public class StikerInfo implements Serializable {
    private int code;
    private String msg;
    private List<StikerBean> info = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<StikerBean> getInfo() {
        return info;
    }

    /**
     * One sticker: its id, name, icon and the address of its zip. It is saved under the app's
     * files as stiker/&lt;e_id&gt;; the entry with id 0 is the "no sticker" choice.
     */
    public static class StikerBean implements Serializable {
        private String e_id;
        private String e_name;
        private String e_icon;
        private String e_address;
        private boolean saved;

        /** Makes this the "no sticker" entry. */
        public void init() {
            e_id = "0";
            e_name = "";
            e_icon = "";
            e_address = "";
            saved = true;
        }

        public String getE_id() {
            return e_id;
        }

        public String getE_icon() {
            return e_icon;
        }

        public String getE_address() {
            return e_address;
        }

        public String getLocalSavePath(Context context) {
            return context.getFilesDir() + File.separator + "stiker" + File.separator + e_id;
        }

        public boolean isSaved(Context context) {
            return saved || new File(getLocalSavePath(context)).exists();
        }

        public void saveSuc(boolean saved) {
            this.saved = saved;
        }
    }
}
