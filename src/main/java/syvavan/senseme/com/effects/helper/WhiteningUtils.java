/*
 * Switches the display to a whitening package chosen by effect type. applyWhitening records
 * whitening type 1 in EffectInfoDataHelper and maps the three TYPE_BASIC_2 variants to asset zips.
 * It reloads the package only when the name differs from the last one loaded, then sets beauty
 * parameter 0 to zero.
 */
package syvavan.senseme.com.effects.helper;

import syvavan.senseme.com.effects.data.EffectInfoDataHelper;
import syvavan.senseme.com.effects.display.BaseDisplay;
import syvavan.senseme.com.effects.enumType.EffectType;
import syvavan.senseme.com.effects.utils.LogUtils;

/**
 * 美白相关
 */
public class WhiteningUtils {
    public boolean enabled = true;

    private String currentWhitenFile = "";

    public void applyWhitening(BaseDisplay display, EffectType type) {
        EffectInfoDataHelper.getInstance().setWhiteningType(1);

        String filePath = "";

        if (type == EffectType.TYPE_BASIC_2_NATURE) {
            filePath = "whiten_gif.zip";
        } else if (type == EffectType.TYPE_BASIC_2_PINK) {
            filePath = "whiten_pink.zip";
        } else if (type == EffectType.TYPE_BASIC_2_BLACK) {
            filePath = "whiten_black.zip";
        }

        // The cached name avoids a synchronous reload: applying NATURE twice loads whiten_gif.zip
        // only once.
        if (!currentWhitenFile.equals(filePath)) {
            display.loadBeautyFromFileSync(filePath);
            LogUtils.e("setWhitenFromAssetsFile:" + filePath);
            currentWhitenFile = filePath;
        }
        display.setBeautyParam2( 0, 0);
    }
}
