/*
 * Declares an empty class with no fields, constructors or methods.
 */
package syvavan.senseme.com.effects.helper;

public class Beauty3dHelper {
}
