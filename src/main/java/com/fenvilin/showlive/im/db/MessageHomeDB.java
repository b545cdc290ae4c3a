/*
 * Exposes one shared SQLMessageHomeDB instance; setDatabase must be called on it before any query
 * runs.
 */
package com.fenvilin.showlive.im.db;

public class MessageHomeDB extends SQLMessageHomeDB {
    public static final SQLMessageHomeDB instance = new SQLMessageHomeDB();

    public static SQLMessageHomeDB getInstance() {
        return instance;
    }
}
