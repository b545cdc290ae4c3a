/*
 * A stateless shared comparator that casts both arguments to MessageListItemBean and lets
 * MessageListViewModel.compareItems decide their order; other element types fail at the cast.
 */
package com.fenvilin.showlive.im.viewmodel;

import com.brirovio.sina.libcommon.info.MessageListItemBean;

import java.util.Comparator;

public final class MessageListComparator implements Comparator {
    public static final MessageListComparator INSTANCE = new MessageListComparator();

    private MessageListComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return MessageListViewModel.compareItems((MessageListItemBean) o1, (MessageListItemBean) o2);
    }
}
