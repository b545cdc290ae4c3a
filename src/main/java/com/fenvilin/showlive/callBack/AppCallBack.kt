/*
 * Declares an empty generic callback interface with no methods.
 */
package com.fenvilin.showlive.callBack

interface AppCallBack<T>
