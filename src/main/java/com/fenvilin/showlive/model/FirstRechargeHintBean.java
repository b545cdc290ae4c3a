/*
 * Holds a public mutable map from Integer keys to Long values, initially empty.
 */
package com.fenvilin.showlive.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 首充信息提示
 */
public class FirstRechargeHintBean {
    public Map<Integer, Long> map = new HashMap<>();
}
