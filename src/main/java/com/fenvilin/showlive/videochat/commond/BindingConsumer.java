/*
 * Generic marker interface with a type parameter and no methods.
 */
package com.fenvilin.showlive.videochat.commond;

public interface BindingConsumer<T> {
}
