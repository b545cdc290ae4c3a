/*
 * Enumerates two seek-bar kinds, MAKE_UP and FILTER, with no extra data.
 */
package syvavan.senseme.com.effects.enumType

enum class SeekBarType {

    MAKE_UP, FILTER

}
