/*
 * Exposes one shared SQLMessageDB instance; setDatabase must be called on it before any query
 * runs.
 */
package com.fenvilin.showlive.im.db;

public class MessageDB extends SQLMessageDB {
    public static final SQLMessageDB instance = new SQLMessageDB();

    public static SQLMessageDB getInstance() {
        return instance;
    }
}
