/*
 * Marker annotation with no members, retained in source only.
 */
package com.fenvilin.showlive.manager

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ShapeType
