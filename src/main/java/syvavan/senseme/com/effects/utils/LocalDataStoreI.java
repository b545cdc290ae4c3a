/*
 * Gives one source for stored effect strengths, as a raw EnumMap.
 */
package syvavan.senseme.com.effects.utils;

import java.util.EnumMap;

/**
 * 本地数据获取
 */
public interface LocalDataStoreI {
    EnumMap getEffectStrengths();
}
