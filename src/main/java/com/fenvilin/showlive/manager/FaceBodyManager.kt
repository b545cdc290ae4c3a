/*
 * Empty class with no state or behaviour yet.
 */
package com.fenvilin.showlive.manager

class FaceBodyManager {
}
