/*
 * Reads and writes beauty settings in a private SharedPreferences file through one shared
 * instance. Each call looks the file up through ContextHolder, so ContextHolder must be
 * initialized first.
 */
package syvavan.senseme.com.effects.data;

import android.content.Context;
import android.content.SharedPreferences;

import syvavan.senseme.com.effects.enumType.EffectType;
import syvavan.senseme.com.effects.utils.ContextHolder;

/**
 * 美颜数据的本地存储：每项的强度和美白类型，存于 "effect_info_data" 偏好文件。
 */
public class EffectInfoDataHelper implements IEffectInfoDataHelper {
    private static final EffectInfoDataHelper instance = new EffectInfoDataHelper();

    public static EffectInfoDataHelper getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs() {
        return ContextHolder.getContext().getSharedPreferences("effect_info_data", Context.MODE_PRIVATE);
    }

    /**
     * 读取不到时返回 -2
     */
    public float getStrength(EffectType type) {
        // Strengths are keyed by the enum constant's name, so renaming a constant loses its stored
        // value.
        return getPrefs().getFloat(type.name(), -2);
    }

    public int getWhiteningType() {
        return getPrefs().getInt("whitening_type", 0);
    }

    public void setWhiteningType(int whiteningType) {
        // apply updates memory at once and writes to disk in the background.
        getPrefs().edit().putInt("whitening_type", whiteningType).apply();
    }
}
