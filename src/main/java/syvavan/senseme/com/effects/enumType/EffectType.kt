/*
 * Lists the basic beauty items with their SDK type code, label, default strength and group, and
 * the companion builds default-strength maps and lists from them. Every entry takes the default
 * group 1, so getRecoveryExcludedTypes returns an empty list.
 */
package syvavan.senseme.com.effects.enumType

import java.util.EnumMap

/**
 * 基础美颜项：code 是 SDK 的美颜类型，strength 是默认强度，group 是所属分组。
 * 磨皮各档共用 103，美白的三种肤色共用 101 的美白文件（code 为 10101..10103）。group 默认为 GROUP_EFFECT（1）。
 */
enum class EffectType(val code: Int, val desc: String, val strength: Float, val group: Int = 1) {

    TYPE_BASIC_WHITEN_1(101, "美白", 0.02f),
    TYPE_BASIC_2_NATURE(10101, "自然白", 0f),
    TYPE_BASIC_2_PINK(10102, "粉白", 0f),
    TYPE_BASIC_2_BLACK(10103, "小麦色", 0f),
    TYPE_BASIC_SMOOTH_1(103, "磨皮1", 0.74f),
    TYPE_BASIC_SMOOTH_2(103, "磨皮2", 0f),
    TYPE_BASIC_SMOOTH_3(103, "磨皮3", 0f),
    TYPE_BASIC_SMOOTH_4(103, "磨皮4", 0f),
    TYPE_BASIC_SMOOTH_GAN(103, "GAN磨皮", 0f),
    TYPE_BASIC_BOKEH2(605, "背景虚化", 0f);

    companion object {
        const val GROUP_EFFECT = 1

        /**
         * 该分组每一项的默认强度
         */
        fun getStrengthMap(group: Int): EnumMap<EffectType, Float> {
            val map = EnumMap<EffectType, Float>(EffectType::class.java)
            // Example: getStrengthMap(1) maps TYPE_BASIC_SMOOTH_1 to 0.74 and TYPE_BASIC_WHITEN_1
            // to 0.02, while any other group gives an empty map.
            values().filter { it.group == group }.forEach { map[it] = it.strength }
            return map
        }

        fun getTypes(): ArrayList<EffectType> = ArrayList(values().asList())

        /**
         * 恢复美颜时跳过的项：不属于基础美颜分组的项
         */
        fun getRecoveryExcludedTypes(): List<EffectType> = values().filter { it.group != GROUP_EFFECT }
    }
}
