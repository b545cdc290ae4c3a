/*
 * Carries one gift event between users: sender and receiver ids and names, gift id and name,
 * counts, pack fields, optional hand-drawn gift data and an optional award notification. One
 * constructor fills the pack fields and photo id; the other is for secret gifts and leaves those
 * at zero. isNoNeadHidePro decides, from the logged-in user, the current anchor and the user's
 * manage level, whether the details of a secret gift may be shown.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;

import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;

import java.io.Serializable;

public class InfoGiftNotify extends InfoMsgBase implements Serializable{

	// 礼物绘制画面宽度
	private int canvasWidth;
	// 礼物绘制画面高度
	private int canvasHeight;
	// 礼物类型
	private int type;
	// 绘画路径
	private String drawPoints;
	/**
	 * State value that is only read and written through getState and setState.
	 */
	private int mState;
	private long ai64UserFrom;
	private long ai64UserTo;
	private int aiGiftID;
	private int aiPackBeginNum;
	private int aiPackMark;
	private int aiPackUseNum;
	private int aiRecvCount;
	private int aiUseCount;
	private String apszGiftName;
	private int photoId;
	private String aszFromName;
	private String aszDestName;
	// 是否是暗恋礼物
	private boolean isSecret;
    /**
     * Optional award notification attached through its setter; null when there is none.
     */
    private CrsAwardPropNotify crsAwardPropNotify = null;

	public InfoGiftNotify() {

	}


	/**
	 * Leaves isSecret false, so isNoNeadHidePro returns true for notices built this way.
	 */
	public InfoGiftNotify(long ai64UserFrom, int photoId, long ai64UserTo, int aiGiftID, String apszGiftName,
			int aiUseCount, int aiPackMark, int aiPackBeginNum, int aiPackUseNum, int aiRecvCount) {
		this.photoId = photoId;
		this.ai64UserFrom = ai64UserFrom;
		this.ai64UserTo = ai64UserTo;
		this.aiGiftID = aiGiftID;
		this.apszGiftName = apszGiftName;
		this.aiUseCount = aiUseCount;
		this.aiPackMark = aiPackMark;
		this.aiPackBeginNum = aiPackBeginNum;
		this.aiPackUseNum = aiPackUseNum;
		this.aiRecvCount = aiRecvCount;
	}
	/**
	 * 设置暗恋礼物信息构建器
	 * @param ai64UserFrom 送礼人Id
	 * @param ai64UserTo   收礼人Id
	 * @param aiGiftID	   礼物Id
	 * @param apszGiftName 礼物名称
	 * @param aiUseCount   礼物数量
	 * @param aiRecvCount  礼物总价值
	 */
	public InfoGiftNotify(long ai64UserFrom, long ai64UserTo, int aiGiftID, String apszGiftName,
						  int aiUseCount, int aiRecvCount,boolean isSecret) {
		// photoId, the pack fields and the drawing fields stay at their defaults (0 or null) in
		// this form.
		this.ai64UserFrom = ai64UserFrom;
		this.ai64UserTo = ai64UserTo;
		this.aiGiftID = aiGiftID;
		this.apszGiftName = apszGiftName;
		this.aiUseCount = aiUseCount;
		this.aiRecvCount = aiRecvCount;
		this.isSecret = isSecret;
	}

	public long getAi64UserFrom() {
		return ai64UserFrom;
	}

	public long getAi64UserTo() {
		return ai64UserTo;
	}

	public int getAiGiftID() {
		return aiGiftID;
	}

	public int getAiPackBeginNum() {
		return aiPackBeginNum;
	}

	public int getAiPackMark() {
		return aiPackMark;
	}

	public int getAiPackUseNum() {
		return aiPackUseNum;
	}

	public int getAiRecvCount() {
		return aiRecvCount;
	}

	public int getAiUseCount() {
		return aiUseCount;
	}

	public String getApszGiftName() {
		return apszGiftName;
	}

	public void setAi64UserFrom(long ai64UserFrom) {
		this.ai64UserFrom = ai64UserFrom;
	}

	public void setAi64UserTo(long ai64UserTo) {
		this.ai64UserTo = ai64UserTo;
	}

	public void setAiGiftID(int aiGiftID) {
		this.aiGiftID = aiGiftID;
	}

	public void setAiPackBeginNum(int aiPackBeginNum) {
		this.aiPackBeginNum = aiPackBeginNum;
	}

	public void setAiPackMark(int aiPackMark) {
		this.aiPackMark = aiPackMark;
	}

	public void setAiPackUseNum(int aiPackUseNum) {
		this.aiPackUseNum = aiPackUseNum;
	}

	public void setAiRecvCount(int aiRecvCount) {
		this.aiRecvCount = aiRecvCount;
	}

	public void setAiUseCount(int aiUseCount) {
		this.aiUseCount = aiUseCount;
	}

	public void setApszGiftName(String apszGiftName) {
		this.apszGiftName = apszGiftName;
	}

	public String getAszFromName() {
		return aszFromName;
	}

	public void setAszFromName(String aszFromName) {
		this.aszFromName = aszFromName;
	}

	public String getAszDestName() {
		return aszDestName;
	}

	public void setAszDestName(String aszDestName) {
		this.aszDestName = aszDestName;
	}

	@Override
	public String toString() {
		// Omits the names, photo id, drawing data, state and secret flag, so two notices with
		// equal output can still differ.
		return "GiftNotify [ai64UserFrom=" + ai64UserFrom + ", ai64UserTo=" + ai64UserTo + ", aiGiftID=" + aiGiftID + ", aiPackBeginNum=" + aiPackBeginNum
				+ ", aiPackMark=" + aiPackMark + ", aiPackUseNum=" + aiPackUseNum + ", aiRecvCount=" + aiRecvCount + ", aiUseCount=" + aiUseCount
				+ ", apszGiftName=" + apszGiftName + "]";
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public CrsAwardPropNotify getCrsAwardPropNotify() {
		return crsAwardPropNotify;
	}

	public void setCrsAwardPropNotify(CrsAwardPropNotify ntf ) {
		this.crsAwardPropNotify = ntf;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public void setCanvasWidth(int canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public void setCanvasHeight(int canvasHeight) {
		this.canvasHeight = canvasHeight;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDrawPoints() {
		return drawPoints;
	}

	public void setDrawPoints(String drawPoints) {
		this.drawPoints = drawPoints;
	}

	public int getState() {
		return mState;
	}

	public void setState(int mState) {
		this.mState = mState;
	}


	/**
	 * 设置DIY礼物信息
	 * @param type 					礼物类型
	 * @param canvasWidth 			画布宽度
	 * @param canvasHeight 			画布高度
	 * @param drawPoints			像素点
	 */
	public void setDIYGiftInfo(int type, int canvasWidth, int canvasHeight, String drawPoints) {
		// Sets the four drawing fields in one call; the order of the setters does not matter.
		setType(type);
		setCanvasHeight(canvasHeight);
		setCanvasWidth(canvasWidth);
		setDrawPoints(drawPoints);
	}

	/**
	 * 是否是暗恋礼物
	 * @return
	 */
	public boolean isSecret()
	{
		return isSecret;
	}

	public void setSecret(boolean isSecret)
	{
		this.isSecret = isSecret;
	}

	/**
	 * 仅管理员、主播、当前登录者是赠送者或接受者时可查看暗恋礼物
	 * true可以显示当前礼物连送信息
	 * @param context 上下文
	 * @return boolean
	 */
	public boolean isNoNeadHidePro(Context context)
	{
		//非暗恋礼物直接显示信息
		if (!isSecret){
			return true;
		}
		
		// Needs AppKernelManager.localUser to be set. Each check below runs even if an earlier one
		// already matched, so the manage-level lookup happens for every secret gift.
		long myUserId = AppKernelManager.localUser.getAiUserId();
		//当前登录者是赠送者
		boolean isMyGive = (myUserId == ai64UserFrom);
		//当前登录者是接收者
		boolean isMyRecv = (myUserId == ai64UserTo) ? true : false;
		//当前登录者是主播
		long anchorId = LogicCenter.getInstance().getAllocUserId();
		// Compares with the id from LogicCenter.getAllocUserId, which the code treats as the
		// anchor.
		boolean isAnchor = (anchorId == myUserId)? true :false;

		//该用户在这场直播间是管理员
		boolean isManager = GuizuUtil.getInstance(context).getMaxManageLevel(AppKernelManager.localUser.getManage())==
				240;

		// Example: a secret gift from user 5 to user 8, viewed by user 9, who is not the anchor
		// and whose top manage level is not 240, returns false. Viewed by user 5, the same gift
		// returns true.
		if (isMyGive || isMyRecv || isAnchor || isManager) {
			return true;
		}

		return false;  //暗恋隐藏

	}
}
