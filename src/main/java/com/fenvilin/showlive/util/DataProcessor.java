/*
 * A generic class whose only member is an empty nested callback interface.
 */
package com.fenvilin.showlive.util;

public class DataProcessor<T> {
    // 定义回调接口
    public interface BatchCallback<T> {
    }
}
