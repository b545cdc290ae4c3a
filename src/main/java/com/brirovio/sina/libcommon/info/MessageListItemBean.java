/*
 * Holds one row of a message list, either a chat message (type 0) or a system message with a link
 * (type 1), and each constructor fixes the type. The six-argument chat constructor also fills the
 * display fields from UserInfo and UserLevelInfo, and setUser and setLevel fill the same fields on
 * an existing bean. The unread count and the hello and block flags are set only through their
 * setters.
 */
package com.brirovio.sina.libcommon.info;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.util.List;
import java.util.UUID;

public class MessageListItemBean {

	private String content;
	private long fromId;
	private long receiveId;
	private int unreadCount;
	private long time;
	private String nickName;
	private int headNum;
	private String href;
	private int gender;
	private int crownLevel;
	private int userLevel;
	private int levelBase;
	private int type; // ai文本消息, 系统消息
	private boolean isHello = false;
	private boolean isBlock = false;
	public static final int TYPE_CHAT_MSG = 0;
	public static final int TYPE_SYS_MSG = 1;
	/**
	 * Only the six-argument constructor assigns it, so beans from the other constructors keep it
	 * null.
	 */
	public String uuid;
	public UserInfo info;
	public UserLevelInfo levelInfo;

	public MessageListItemBean() {

	}

	public MessageListItemBean(String content, long fromId, long receiveId,	long time) {
		this.content = content;
		this.fromId = fromId;
		this.receiveId = receiveId;
		this.time = time;
		this.type = TYPE_CHAT_MSG;
	}

	public MessageListItemBean(String content, long fromId, long receiveId,	long time, UserInfo info, UserLevelInfo levelInfo) {
		this.content = content;
		// A new random UUID for each bean, so two messages with equal content and time still get
		// different ids.
		uuid = UUID.randomUUID().toString();
		this.fromId = fromId;
		this.receiveId = receiveId;
		this.time = time;
		if (info != null) {
			// Integer.parseInt throws NumberFormatException if photo_num or user_sex is not a
			// decimal integer; info.data and its identity list must be non-null.
			this.headNum = Integer.parseInt(info.data.photo_num);
			this.nickName = info.data.nick_nm;
			this.gender = Integer.parseInt(info.data.user_sex);
			List<IdentityInfo> identity = info.data.identity;
			if (!identity.isEmpty()) {
				// The last matching entry wins: entries with miLevel 2 and then 5 that both pass
				// isGuizu give 5; with none, crownLevel stays 0.
				for (int i = 0; i < identity.size(); i++) {
					IdentityInfo info2 = identity.get(i);
					if (info2.isGuizu()) {
						crownLevel = info2.miLevel;
					}
				}
			}
		}
		// A null levelInfo leaves userLevel and levelBase at 0.
		if (levelInfo != null) {
			this.userLevel = levelInfo.consumelevle;
			this.levelBase = levelInfo.consumebase;
		}
		
		this.type = TYPE_CHAT_MSG;
	}

	/**
	 * 系统消息构造函数
	 */
	public MessageListItemBean(String content, long time, String href) {
		// A system message has no sender, receiver or user fields, and its uuid stays null.
		this.content = content;
		this.time = time;
		this.href = href;
		this.type = TYPE_SYS_MSG;
	}

	public String getContent() {
		return content;
	}

	public int getCrownLevel() {
		return crownLevel;
	}

	public long getFromId() {
		return fromId;
	}

	public int getGender() {
		return gender;
	}

	public int getHeadNum() {
		return headNum;
	}

	public String getHref() {
		return href;
	}

	public int getLevelBase() {
		return levelBase;
	}

	public String getNickName() {
		return nickName;
	}

	public long getReceiveId() {
		return receiveId;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public boolean isBlock() {
		return isBlock;
	}

	public boolean isHello() {
		return isHello;
	}

	public void setBlock(boolean isBlock) {
		this.isBlock = isBlock;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCrownLevel(int crownLevel) {
		this.crownLevel = crownLevel;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadNum(int headNum) {
		this.headNum = headNum;
	}

	public void setHello(boolean isHello) {
		this.isHello = isHello;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setLevel(UserLevelInfo levelInfo) {
		// A null argument is ignored, so the earlier level values remain.
		if (levelInfo != null) {
			this.userLevel = levelInfo.consumelevle;
			this.levelBase = levelInfo.consumebase;
		}
	}
	
	public void setLevelBase(int levelBase) {
		this.levelBase = levelBase;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReceiveId(long receiveId) {
		this.receiveId = receiveId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setUser(UserInfo info) {
		// Same filling as the six-argument constructor, with the same parse and null rules.
		// crownLevel is not reset, so a user with no matching identity keeps the old crown level,
		// and a null info changes nothing.
		if (info != null) {
			this.headNum = Integer.parseInt(info.data.photo_num);
			this.nickName = info.data.nick_nm;
			this.gender = Integer.parseInt(info.data.user_sex);
			List<IdentityInfo> identity = info.data.identity;
			if (!identity.isEmpty()) {
				for (int i = 0; i < identity.size(); i++) {
					IdentityInfo info1 = identity.get(i);
					if (info1.isGuizu()) {
						crownLevel = info1.miLevel;
					}
				}
			}
		}
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
}
