/*
 * Models a server reply holding a code, a message and a list of room entries, and carries it
 * between Android components as a Parcelable. ZhuboInfo writes code and msg, then passes each list
 * element to AnchorInfo. AnchorInfo's parcel layout is its base class's data followed by its own
 * fields in one fixed order, which its Parcel constructor reads back in the same order. AnchorInfo
 * also decodes single bits of anchorState into room flags, bases equality and hashing on id alone,
 * copies a subset of fields from another entry, and converts itself into a DBUser record.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirovio.sina.libcommon.info.DBUser;
import com.brirovio.sina.libcommon.info.UserLevelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhuboInfo implements Serializable, Parcelable {

	public String code;
	public String msg;
	public List<AnchorInfo> info;

	protected ZhuboInfo(Parcel in) {
		code = in.readString();
		msg = in.readString();
		// createTypedArrayList pairs with writeTypedList in writeToParcel; both go through
		// AnchorInfo.CREATOR, so element type and position must stay in step.
		info = in.createTypedArrayList(AnchorInfo.CREATOR);
	}

	public ZhuboInfo() {

	}

	public static final Creator<ZhuboInfo> CREATOR = new Creator<ZhuboInfo>() {
		@Override
		public ZhuboInfo createFromParcel(Parcel in) {
			return new ZhuboInfo(in);
		}

		@Override
		public ZhuboInfo[] newArray(int size) {
			return new ZhuboInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor, since a Parcel
		// stores no field names.
		dest.writeString(this.code);
		dest.writeString(this.msg);
		dest.writeTypedList(this.info);
	}

	public static class AnchorInfo extends AbsInfo {

		public String topic;

		/**
		 * Defaults to true for every constructor except AnchorInfo(boolean); the Parcel
		 * constructor overwrites it with the stored byte.
		 */
		public boolean isAnchor = true;
		/**
		 * Never written to a Parcel, so an entry rebuilt from one always has isHourly false.
		 */
		private boolean isHourly = false;
		public int familyid;
		public long id;
		public String name;
		public String title;
		public int aud;
		public int phid;
		public int roomid;
		public int stype;
		public String pos;
		public String dpic;
		public String url;
		public String familyname;
		public int micstate;
		public int ret;
		public String swcommonid;
		public int micType;
		public String micUrl;
		public int connectMic;
		public List<RoomIp> ip;
		public int regionlimit;
		/**
		 * Package-private and read only by isIneternational, which treats any nonzero value as
		 * true.
		 */
		int anchorVer;

		public boolean isTicketAnchor() {
			return isByteSet(19);
		}

		public boolean isTicketRoom() {
			return isByteSet(18);
		}

		public boolean isRoomLocked() {
			return isByteSet(15);
		}

		public boolean isGuiZuRoom() {
			return isByteSet(16);
		}

		public boolean isGameFish() {
			return isByteSet(0);
		}

		public boolean isLianghao() {
			return isByteSet(7);
		}

		public boolean isLimitingRoom() {
			return isByteSet(20);
		}

		public int nobility;
		public int index;
		/**
		 * Bit field read through isByteSet; for example 262144 (1 << 18) makes isTicketRoom true
		 * and every other flag method false.
		 */
		public int anchorState;

		public boolean isSingleMobileGameLive() {
			return isByteSet(8);
		}

		public boolean isDoubleMobileGameLive() {
			return isByteSet(9);
		}

		public String anchorCountry;
		public int gameId;
		public int gameState;
		public String anchorLanguage;

		public int getGameState() {
			return gameState;
		}

		public void setGameState(int gameState) {
			this.gameState = gameState;
		}

		public int getMicType() {
			return micType;
		}

		public boolean isGameRoom() {
			// True when bit 8 or bit 9 of anchorState is set; anchorState 768 sets both.
			return isSingleMobileGameLive() || isDoubleMobileGameLive();
		}

		// tests one bit of the anchorState flags
		private boolean isByteSet(int pos) {
			// pos must stay within 0..31, because Java masks int shift counts to their low five
			// bits, so 32 would test bit 0 again.
			int bo = 1 << pos;
			return (this.anchorState & bo) == bo;
		}


		public int screenType;
		public int troopid;
		public String troopname;


		public String link_url;

		public int link_mic;

		public int link_state;

		public int link_micstate;

		public String security_url;


		public int getGameId() {
			return gameId;
		}

		public void setGameId(int gameId) {
			this.gameId = gameId;
		}

		UserLevelInfo levelInfo;
		UserInfo.Result userInfo;

		public boolean isConnectMic() {
			// Either field equal to 3 is enough; both fields are carried through the Parcel and
			// copied by set.
			return micstate == 3 || link_micstate == 3;

		}

		public UserLevelInfo getLevelInfo() {
			return levelInfo;
		}

		/**
		 * A non-static inner class, so each instance holds a reference to its enclosing
		 * AnchorInfo; lists of it are written with writeList and read back with readList.
		 */
		public class RoomIp implements Serializable {
			public String ip;
			public short isp;
			public short port;
			public int property;
		}

		/**
		 * Leaves entyType as the base class sets it, unlike the no-argument constructor, and keeps
		 * isAnchor at its default true.
		 */
		public AnchorInfo(int familyid, String familyname, long id, String name, String title, int aud, int phid,
						  int roomid, int stype, String topic, String pos, String dpic, List<RoomIp> ip, String url, String swcommonid) {
			super();
			this.familyid = familyid;
			this.familyname = familyname;
			this.id = id;
			this.name = name;
			this.title = title;
			this.aud = aud;
			this.phid = phid;
			this.roomid = roomid;
			this.stype = stype;
			this.topic = topic;
			this.pos = pos;
			this.dpic = dpic;
			this.ip = ip;
			this.url = url;
			this.swcommonid = swcommonid;
		}

		public boolean isAudioRoom() {
			return this.stype == 2;
		}

		public boolean isRoomType() {
			return stype == 0;
		}

		public boolean isIneternational() {
			return anchorVer != 0;
		}

		@Override
		public int hashCode() {
			// Folds the 64-bit id into an int by XORing its high and low halves; id 4294967298
			// (high 1, low 2) gives 3. This agrees with equals, which compares id alone.
			return (int) (id ^ (id >>> 32));
		}

		public boolean isHorizen() {
			return screenType == 1;
		}

		public boolean isHourly() {
			return isHourly;
		}

		public void setHourly(boolean hourly) {
			isHourly = hourly;
		}

		public AnchorInfo() {
			super();
			// entyType is inherited from AbsInfo; only this constructor sets it to 0.
			entyType = 0;
		}


		public UserInfo.Result getUserInfo() {
			return userInfo;
		}

		public AnchorInfo(boolean isAnchor) {
			// Sets only isAnchor; every other field keeps its Java default.
			this.isAnchor = isAnchor;
		}

		@Override
		public String toString() {
			return "AnchorInfo{" +
					"familyid=" + familyid +
					"familyname=" + familyname +
					"micstate=" + micstate +
					"id=" + id +
					", name='" + name + '\'' +
					", title='" + title + '\'' +
					", aud='" + aud + '\'' +
					", phid=" + phid +
					", roomid='" + roomid + '\'' +
					", stype=" + stype +
					", topic='" + topic + '\'' +
					", pos='" + pos + '\'' +
					", dpic='" + dpic + '\'' +
					", ip=" + ip +
					"', swcommonid=" + swcommonid +
					'}';
		}

		public class SearchUserInfo {

			public String photo_num;

			public String user_id;

			public String nick_nm;


			/**
			 * 是否关注
			 */
			public int isGuan;

			public int getIsGuan() {
				return isGuan;
			}

			public void setIsGuan(int isGuan) {
				this.isGuan = isGuan;
			}
		}


		@Override
		public boolean equals(Object obj) {
			// instanceof also rejects null, and an AnchorInfo subclass with the same id compares
			// equal.
			if (!(obj instanceof AnchorInfo)) {
				return false;
			}
			AnchorInfo other = (AnchorInfo) obj;
			return this.id == other.id;
		}

		protected AnchorInfo(Parcel in) {
			// The base class reads its part first, matching super.writeToParcel running first in
			// writeToParcel.
			super(in);
			isAnchor = true;
			isHourly = false;
			familyid = in.readInt();
			familyname = in.readString();
			id = in.readLong();
			name = in.readString();
			title = in.readString();
			aud = in.readInt();
			phid = in.readInt();
			roomid = in.readInt();
			stype = in.readInt();
			topic = in.readString();
			pos = in.readString();
			dpic = in.readString();
			// readList appends into the given list, so a fresh list is created before reading.
			ip = new ArrayList<>();
			in.readList(ip, RoomIp.class.getClassLoader());
			url = in.readString();
			micstate = in.readInt();
			micType = in.readInt();
			micUrl = in.readString();
			connectMic = in.readInt();
			regionlimit = in.readInt();
			ret = in.readInt();
			// isAnchor is preset above but then replaced here by the stored byte, 1 meaning true.
			isAnchor = in.readByte() != 0;
			anchorState = in.readInt();
			nobility = in.readInt();
			index = in.readInt();
			gameName = in.readString();
			coverid = in.readString();
			screenType = in.readInt();
			troopid = in.readInt();
			troopname = in.readString();
			gameState = in.readInt();
			link_url = in.readString();
			link_mic = in.readInt();
			link_state = in.readInt();
			link_micstate = in.readInt();
			security_url = in.readString();
			levelInfo = (UserLevelInfo) in.readSerializable();
			userInfo = (UserInfo.Result) in.readSerializable();
			anchorVer=in.readInt();
			anchorCountry=in.readString();
			anchorLanguage=in.readString();
			gameId=in.readInt();
			swcommonid=in.readString();
		}

		public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
			@Override
			public AnchorInfo createFromParcel(Parcel in) {
				return new AnchorInfo(in);
			}

			@Override
			public AnchorInfo[] newArray(int size) {
				return new AnchorInfo[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Adding, removing or reordering any write below needs the same change in the Parcel
			// constructor, or every later field is read from the wrong position.
			super.writeToParcel(dest, flags);
			dest.writeInt(this.familyid);
			dest.writeString(this.familyname);
			dest.writeLong(this.id);
			dest.writeString(this.name);
			dest.writeString(this.title);
			dest.writeInt(this.aud);
			dest.writeInt(this.phid);
			dest.writeInt(this.roomid);
			dest.writeInt(this.stype);
			dest.writeString(this.topic);
			dest.writeString(this.pos);
			dest.writeString(this.dpic);
			dest.writeList(this.ip);
			dest.writeString(this.url);
			dest.writeInt(this.micstate);
			dest.writeInt(this.micType);
			dest.writeString(this.micUrl);
			dest.writeInt(this.connectMic);
			dest.writeInt(this.regionlimit);
			dest.writeInt(this.ret);
			dest.writeByte(this.isAnchor ? (byte) 1 : (byte) 0);
			dest.writeInt(this.anchorState);
			dest.writeInt(this.nobility);
			dest.writeInt(this.index);
			dest.writeString(this.gameName);
			dest.writeString(this.coverid);
			dest.writeInt(this.screenType);
			dest.writeInt(this.troopid);
			dest.writeString(this.troopname);
			dest.writeInt(this.gameState);
			dest.writeString(this.link_url);
			dest.writeInt(this.link_mic);
			dest.writeInt(this.link_state);
			dest.writeInt(this.link_micstate);
			dest.writeString(this.security_url);
			dest.writeSerializable(this.levelInfo);
			dest.writeSerializable(this.userInfo);
			dest.writeInt(this.anchorVer);
			dest.writeString(this.anchorCountry);
			dest.writeString(this.anchorLanguage);
			dest.writeInt(this.gameId);
			dest.writeString(this.swcommonid);

		}

		public void set(AnchorInfo info) {
			// Assigns references, so ip, levelInfo and userInfo become shared with the source
			// entry; unlisted fields such as anchorState, micType, micUrl, nobility and isAnchor
			// keep this object's values.
			this.ip = info.ip;
			this.id = info.id;
			this.name = info.name;
			this.title = info.title;
			this.aud = info.aud;
			this.phid = info.phid;
			this.roomid = info.roomid;
			this.familyid = info.familyid;
			this.familyname = info.familyname;
			this.stype = info.stype;
			this.topic = info.topic;
			this.pos = info.pos;
			this.dpic = info.dpic;
			this.micstate = info.micstate;
			this.levelInfo = info.levelInfo;
			this.userInfo = info.userInfo;
			this.url = info.url;
			this.gameState = info.gameState;
			this.gameId = info.gameId;
			this.swcommonid = info.swcommonid;
			try {
				this.gameName = info.gameName;
				this.coverid = info.coverid;
				this.screenType = info.screenType;
				this.troopid = info.troopid;
				this.troopname = info.troopname;
			} catch (Exception e) {
			}
			try {
				this.link_url = info.link_url;
				this.link_mic = info.link_mic;
				this.link_state = info.link_state;
				this.link_micstate = info.link_micstate;
				this.security_url = info.security_url;
			} catch (Exception e) {
			}


		}

		public String gameName; //游戏名
		public String coverid;

		public String getUrl() {
			// Returns security_url, not the url field.
			return security_url;
		}

		public DBUser toDbUser() {
			DBUser dbUser = new DBUser();
			dbUser.now();
			dbUser.uid = id;
			// Numbers become decimal strings, so phid 42 gives "42"; id is stored both as the long
			// uid and as the string user_id.
			dbUser.photo_num = phid + "";
			dbUser.user_id = id + "";
			dbUser.nick_nm = name;
			// With no userInfo, the avatar, intro, sex, anchor, leader and ticket fields keep
			// whatever a new DBUser holds.
			if (userInfo != null) {
				dbUser.avatar = userInfo.avatar;
				dbUser.avatarremark = userInfo.avatarremark;
				dbUser.user_intro = userInfo.user_intro;
				dbUser.user_sex = userInfo.user_sex;
				dbUser.is_anchor = userInfo.is_anchor;
				dbUser.is_leader = userInfo.is_leader;
				dbUser.ticket = userInfo.ticket;
			}
			dbUser.country_code=anchorCountry;
			dbUser.family_id=familyid;
			dbUser.family_name=familyname;
			dbUser.levelInfo=levelInfo;

			// now() runs a second time here, after every field has been filled.
			dbUser.now();
			return dbUser;
		}


	}

}
