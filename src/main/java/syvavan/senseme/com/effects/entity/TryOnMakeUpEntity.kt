/*
 * Declares an empty class with no fields, constructor parameters or behavior.
 */
package syvavan.senseme.com.effects.entity

class TryOnMakeUpEntity
