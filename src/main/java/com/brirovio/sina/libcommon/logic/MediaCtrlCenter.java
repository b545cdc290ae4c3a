/*
 * Starts and stops the local user's media stream on a given stream id through AppKernelManager's
 * AV context. Starting runs three steps in order and stops at the first failure, logging it.
 * Stopping also ends the speak manager and suspends audio and video.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;

public class MediaCtrlCenter
{
	private static String  logTag = "MediaCtrlCenter";
	
	/**
	 * Returns true only when all three steps succeed; steps already done are not undone after a
	 * later failure.
	 */
	public boolean startSpeaking(int myAvsId)
	{
		boolean isOk = AppKernelManager.avsContext.BeginAvsSpeakSL(myAvsId); // 说话
		if (!isOk)
		{
			UtilLog.e(logTag, String.format("begin mic:%d avsspeak failed", myAvsId));
			return false;
		}
		
		isOk = AppKernelManager.avsContext.SetAvsMicVideoStateSL(myAvsId, (byte) 1); // 摄像头开启
		if (!isOk)
		{
			UtilLog.e(logTag, String.format("setmicstate mic:%d avsspeak failed", myAvsId));
			return false;
		}
			

		isOk = AppKernelManager.avsContext.OpenAvsLocalVideoSL("", (short) 0, myAvsId);

		if (!isOk)
		{
			UtilLog.e(logTag, String.format("openlocalvideo mic:%d avsspeak failed", myAvsId));
			return false;
		}

		return true;
	}
	
	public boolean stopSpeaking(int myAvsId)
	{
		boolean isOk = false;

		try
		{
			AppKernelManager.speakManager.stopSpeak();
			AppKernelManager.avsContext.suspendAvsAudioSL(myAvsId, (short) 1, true);
			AppKernelManager.avsContext.suspendAvsVideoSL(myAvsId, (short) 1, true);
			// With hardware encoding on, the stop call is skipped and the method returns false
			// even though nothing failed; an exception also yields false.
			if (!BinManager.getInstance()._roomInBin.isEnableHardwareEncode()) {
				isOk = AppKernelManager.avsContext.StopAvsSpeakSL(myAvsId);
			}
		}catch (Exception e){
			UtilLog.e(logTag, String.format("stop mic:%d avsspeak failed: %s", myAvsId, e.toString()));
		}

		return isOk;
	}
	
}
