/*
 * Holds a description, integer type, float strength and integer mode, all shown by toString.
 */
package syvavan.senseme.com.effects.entity

data class BasicEffectEntity(val des: String, val type: Int, val strength: Float, val mode: Int) {

    override fun toString(): String {
        return "BasicEffectEntity(des='$des', type=$type, strength=$strength, mode=$mode)"
    }
}
