// Stand-in for com.torvinor.bauhinia.handler.SystemMessageHandler of the IM client library (not in the tree): stores
// the system messages IMService receives in SystemMessageDB.
package com.torvinor.bauhinia.handler;

import com.torvinor.bauhinia.db.SystemMessageDB;
import com.torvinor.bauhinia.db.message.SystemMessage;

public class SystemMessageHandler {
    private static final SystemMessageHandler instance = new SystemMessageHandler();

    public static SystemMessageHandler getInstance() {
        return instance;
    }

    public boolean handleMessage(SystemMessage sm) {
        return SystemMessageDB.getInstance().insertMessage(sm);
    }
}
