/*
 * Exposes a fixed private type-name string through a top-level getter.
 */
package syvavan.senseme.com.effects.enumType

private val typeName = "EffectType"

fun getTypeName() = typeName
