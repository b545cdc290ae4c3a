package com.brirovio.sina.libcommon.widget;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * The in-room recharge page. With an agent sale (an agent recharging for the room, switched on)
 * it opens the agent page for that agent; the balance, when set, is passed to the page.
 */
public class RoomChongWebDialog extends WebPageDialog {

    /**
     * An agent recharge offer from the room server (5299); type is its switch (1 on).
     */
    public static class AgentSale {
        private final long agentId;
        private final int sign;
        private final long timestamp;
        private final int type;

        public AgentSale(long agentId, int sign, long timestamp, int type) {
            this.agentId = agentId;
            this.sign = sign;
            this.timestamp = timestamp;
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private AgentSale agentSale;
    private String balance = "";

    public RoomChongWebDialog(Context context, int themeResId, boolean fromRoom) {
        super(context, themeResId);
    }

    public void setAgentSale(AgentSale agentSale) {
        this.agentSale = agentSale;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public void show() {
        StringBuilder url = new StringBuilder(Contants.URL_AGENT_RECHARGE_WEB)
                .append("?user_id=").append(AppKernelManager.localUser.getAiUserId())
                .append("&token=").append(AppKernelManager.localUser.getToken())
                .append("&pid=").append(Contants.PID)
                .append("&balance=").append(balance);
        if (agentSale != null && agentSale.type == 1) {
            url.append("&agent_id=").append(agentSale.agentId).append("&sign=").append(agentSale.sign)
                    .append("&timestamp=").append(agentSale.timestamp);
        }
        load(url.toString());
        super.show();
    }
}
