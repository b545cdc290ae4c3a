package com.brirovio.sina.libcommon.utils.zhibodateselector;

/**
 * Told the index of the item a LoopView settled on.
 */
public interface LoopListener {
    void onItemSelected(int index);
}
