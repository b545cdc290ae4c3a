/*
 * Declares an empty interface in the effects data package, with no members.
 */
package syvavan.senseme.com.effects.data;

public interface IEffectInfoDataHelper {
}
