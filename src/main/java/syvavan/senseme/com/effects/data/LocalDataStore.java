/*
 * Builds a map from effect type to strength for effect settings, preferring stored strengths and
 * falling back to each type's own default. One instance is created inside a nested holder class
 * and returned by getInstance. The JVM builds that instance the first time getInstance is called,
 * and the private constructor stops other code from creating more. getEffectStrengths starts from
 * the group-effect strength map and then writes an entry for each type returned by getTypes,
 * reading it from EffectInfoDataHelper.
 */
package syvavan.senseme.com.effects.data;

import java.util.ArrayList;
import java.util.EnumMap;

import syvavan.senseme.com.effects.enumType.EffectType;
import syvavan.senseme.com.effects.utils.LocalDataStoreI;
import syvavan.senseme.com.effects.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import syvavan.senseme.com.effects.entity.BasicEffectEntity;

/**
 * 本类实现了本地数据获取的业务逻辑。
 */
public class LocalDataStore implements LocalDataStoreI
{

    /**
     * Class-initialization holder: instance is built once, on first access, under the JVM's
     * thread-safe class initialization.
     */
    private static class LocalDataManagerHolder {
        private static final LocalDataStore instance = new LocalDataStore();
    }

    public static LocalDataStore getInstance() {
        return LocalDataStore.LocalDataManagerHolder.instance;
    }

    /**
     *【获取数据】- 返回每项美颜数据的实体
     */
    public EnumMap getEffectStrengths() {
        EnumMap enumMap = EffectType.Companion.getStrengthMap(EffectType.GROUP_EFFECT);
        ArrayList<EffectType> effectTypeList = EffectType.Companion.getTypes();

        for (EffectType type : effectTypeList) {
            float strength = EffectInfoDataHelper.getInstance().getStrength(type);
            // A result of -2 means no strength was stored for the type. For example, a stored 0.5
            // goes into the map as 0.5, while -2 puts type.getStrength() there instead.
            if (strength != -2) {
                enumMap.put(type, strength);
            } else {// 读取不到，用默认的整项权重
                LogUtils.d("LocalDataStore", type.getDesc() + "set default strength:" + type.getStrength());

                enumMap.put(type, type.getStrength());
            }
        }

        return enumMap;
    }



    private LocalDataStore() {
    }

    /**
     * Gson type token that captures List<BasicEffectEntity>, so the element type is still known at
     * runtime when parsing JSON.
     */
    static class BasicEffectListType extends TypeToken<List<BasicEffectEntity>> {

    }
}
