package com.fenvilin.showlive.info;

/**
 * One entry of InfoStageSpacePersonalDynamicItem's content list. Nothing reads its values yet, so
 * it holds none.
 */
public class InfoStageSpacePersonalDynamicContentItem {
}
