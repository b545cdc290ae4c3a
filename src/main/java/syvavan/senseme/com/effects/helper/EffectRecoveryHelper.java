/*
 * Replays saved beauty settings onto a BaseDisplay, one effect at a time. recoverBasicEffects
 * reads the effect-to-strength map from LocalDataStore and skips excluded types and null
 * strengths. For each remaining effect it sets a whitening mode according to
 * EffectInfoDataHelper's whitening type, then picks whitening-package, smoothing or bokeh modes
 * for specific types. Last, it applies the stored strength under the effect's own code. EnumMap
 * iterates in enum declaration order, and WhiteningUtils writes the whitening type back to
 * EffectInfoDataHelper, so that order decides which whitening branch later effects take.
 */
package syvavan.senseme.com.effects.helper;

import java.util.EnumMap;

import syvavan.senseme.com.effects.data.EffectInfoDataHelper;
import syvavan.senseme.com.effects.data.LocalDataStore;
import syvavan.senseme.com.effects.display.BaseDisplay;
import syvavan.senseme.com.effects.enumType.EffectType;
import syvavan.senseme.com.effects.utils.LogUtils;

public class EffectRecoveryHelper {
    /**
     * 从内存恢复基础美颜
     */
    public static void recoverBasicEffects(BaseDisplay mDisplay) {
        // Fetched once and shared across iterations, so its cached whitening file name carries
        // over from one effect to the next.
        WhiteningUtils whiteningUtils = mDisplay.getWhitening();

        long currentTime = System.currentTimeMillis();

        // 从本地数据获取基础美颜数据列表
        EnumMap<EffectType, Float> effectStrengthEnumMap = LocalDataStore.getInstance().getEffectStrengths();

        // 遍历枚举映射，加载每个美颜效果并设置相应的参数
        for (EffectType effect : effectStrengthEnumMap.keySet()) {
            // 跳过不需要恢复的效果类型
            if (EffectType.Companion.getRecoveryExcludedTypes().contains(effect)) {
                continue;
            }

            // 检查效果类型的值是否为空
            if (effectStrengthEnumMap.get(effect) == null) {
                // Strengths are unboxed in the comparisons below, so a null value would throw
                // NullPointerException; such entries are only logged and skipped.
                LogUtils.d(EffectRecoveryHelper.class.getSimpleName(), "recoverBasicEffect: null -type.getCode()-----" + effect.getCode());
                continue;
            }

            LogUtils.e("recoverBasicEffect " + effect.getCode() + ",des" + effect.getDesc());

            // 根据美白类型进行相应的美白处理
            int whiteningType = EffectInfoDataHelper.getInstance().getWhiteningType();
            // whiteningType is read again on every iteration, so a setWhiteningType(1) made by
            // applyWhitening for an earlier effect sends later effects into the empty type-1
            // branch.
            LogUtils.d(EffectRecoveryHelper.class.getSimpleName(), "recoverBasicEffect whiteningType: " + whiteningType);

            // 常规美白
            if (whiteningType == 0 && effectStrengthEnumMap.get(effect) != 0) {
                // 本地保存的是美白类型，不是美白效果，所以初始化美白
                mDisplay.setBeautyMode2(EffectType.TYPE_BASIC_WHITEN_1.getCode(), 0);
            }
            // 肤色
            else if (whiteningType == 1) {
            }
            // 智能美白
            else if (whiteningType == 2) {
                // 设置智能美白的亮度
                if (effectStrengthEnumMap.get(effect) != 0) {
                    // Parameter 0 is forced to 1 before mode 2 is selected; like the type-0
                    // branch, this runs for any effect with a nonzero strength, not only whitening
                    // ones.
                    mDisplay.setBeautyParam2(0, 1f);
                    mDisplay.setBeautyMode2(EffectType.TYPE_BASIC_WHITEN_1.getCode(), 2);
                }
            }

            // 特殊处理透亮美型和肤色类型的美白
            if ((effect.getCode() == 10101
                    || effect.getCode() == 10102
                    || effect.getCode() == 10103) && effectStrengthEnumMap.get(effect) != 0) {
                // Example: code 10101 with strength 0.6 loads its whitening package, applies 0.6
                // under code 101 here, then applies 0.6 again under 10101 at the end of the loop.
                whiteningUtils.applyWhitening(mDisplay, effect);
                mDisplay.applyBeautyParam(101, effectStrengthEnumMap.get(effect));
            }
            // 特殊处理磨皮类型
            else if (effect == EffectType.TYPE_BASIC_SMOOTH_1 && effectStrengthEnumMap.get(effect) != 0) {
                // Each smoothing variant selects its own mode for 103 (1 to 4, or 100 for the GAN
                // variant) before its strength is applied below.
                mDisplay.setBeautyMode2(103, 1);
            } else if (effect == EffectType.TYPE_BASIC_SMOOTH_2 && effectStrengthEnumMap.get(effect) != 0) {
                mDisplay.setBeautyMode2(103, 2);
            } else if (effect == EffectType.TYPE_BASIC_SMOOTH_3 && effectStrengthEnumMap.get(effect) != 0) {
                mDisplay.setBeautyMode2(103, 3);
            } else if (effect == EffectType.TYPE_BASIC_SMOOTH_4 && effectStrengthEnumMap.get(effect) != 0) {
                mDisplay.setBeautyMode2(103, 4);
            } else if (effect == EffectType.TYPE_BASIC_SMOOTH_GAN && effectStrengthEnumMap.get(effect) != 0) {
                mDisplay.setBeautyMode2(103, 100);
            }

            // 特殊处理画质美化类型
            if (effect == EffectType.TYPE_BASIC_BOKEH2) {
                // Unlike the other special cases, this mode is set even when the stored strength
                // is zero.
                mDisplay.setBeautyMode2(605, 1);
            }

            // 应用美颜参数
            if (effectStrengthEnumMap.get(effect) != 0) {
                // No call is made for a saved strength of 0, so a zero entry only ever triggers
                // the bokeh mode above.
                mDisplay.applyBeautyParam(effect.getCode(), effectStrengthEnumMap.get(effect));
            }
        }

        // Elapsed wall-clock milliseconds for the whole replay.
        LogUtils.d(EffectRecoveryHelper.class.getSimpleName(), "recoverBasicEffect total cost time:" + (System.currentTimeMillis() - currentTime));
    }

}
