/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.fenvilin.showlive.game.platform.beans;

public class MoveLayoutParam {
}
