/*
 * Pairs a function name string with an image string named imageBase64.
 */
package syvavan.senseme.com.effects.entity

data class GanEntityNew(val function: String,val imageBase64: String)
