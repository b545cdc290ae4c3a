/*
 * Declares an empty class whose only member is an empty inner Data class.
 */
package syvavan.senseme.com.effects.entity;

public class GanNewEntity {


    public class Data {
    }
}
