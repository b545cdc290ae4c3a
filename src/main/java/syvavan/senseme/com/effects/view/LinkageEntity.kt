package syvavan.senseme.com.effects.view

/**
 * Marker interface for linkage entities.
 */
interface LinkageEntity
