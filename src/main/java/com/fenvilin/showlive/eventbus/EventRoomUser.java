/*
 * Event that gathers user entries for one room id: the constructor fixes the id and starts an
 * empty list, each addUser call appends an (index, user) Pair in call order, and getUsers hands
 * back that same list object, so changes made by a receiver show in the event.
 */
package com.fenvilin.showlive.eventbus;

import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

public class EventRoomUser {

    public static class Pair {
        int index;
        UserLiveInRoom room;

        public Pair(int index, UserLiveInRoom room) {
            this.index = index;
            this.room = room;
        }

        public int getIndex() {
            return index;
        }

        public UserLiveInRoom getRoom() {
            return room;
        }
    }

    List<Pair> users;
    int roomId = 0;
    boolean flag;

    public EventRoomUser(int roomId) {
        this.roomId = roomId;
        users = new ArrayList<>();
    }

    /**
     * The entryType argument becomes the Pair's index, read later through getIndex.
     */
    public void addUser(int entryType, UserLiveInRoom entry) {
        users.add(new Pair(entryType, entry));
    }

    public List<Pair> getUsers() {
        return users;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

}
