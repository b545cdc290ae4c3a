/*
 * Going by the casts in AudienceFragment, getUsers holds a UserLiveInRoom array when getAll is
 * true, and a single user otherwise.
 */
package com.fenvilin.showlive.eventbus;

public class RoomUserEnterEvent {

    private boolean all;
    private Object users;

    public Object getUsers() {
        return users;
    }

    public boolean getAll() {
        return all;
    }
}
