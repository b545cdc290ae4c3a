/*
 * Event built from a balance string; its getter returns a separate account string field.
 */
package com.brirovio.sina.libcommon.event;

public class UpdateUserAcount {
    private String account;
    private String balanceFromApi;

    public UpdateUserAcount(String balanceFromApi) {
        this.balanceFromApi = balanceFromApi;
    }

    public String getAccount() {
        return account;
    }
}
