package com.brirovio.sina.libcommon.FragmentBackHandler;

/**
 * Interface about the implementations of handling back button event in particular Fragment
 */
public interface FragmentBackHandler {

    /**
     * Return true if the press was consumed; false lets the caller try the next handler.
     */
    boolean onBackPressed();
}
