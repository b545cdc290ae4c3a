/*
 * Pairs an EffectType identifier with a title string, and toString prints both.
 */
package syvavan.senseme.com.effects.entity

import syvavan.senseme.com.effects.enumType.EffectType

data class TryOnTitleEntity(val id: EffectType, val title: String) {

    override fun toString(): String {
        return "TryOnTitleEntity(id=$id, title='$title')"
    }
}
