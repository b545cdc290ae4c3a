package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Result of an OpAnchorInfo lookup: the anchor (null when not found) or an error text.
 */
public interface ILoadAnchorListener {
    void onData(ZhuboInfo.AnchorInfo anchorInfo);

    void onError(String error);
}
