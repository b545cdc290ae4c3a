/*
 * Null and emptiness checks: isEmpty treats null or a zero-length CharSequence as empty,
 * isEmptyCollection adds a size check for collections, and isNotEmpty negates isEmpty.
 */
package com.brirovio.sina.libcommon.utils;

import java.util.Collection;

public class EmptyUtils {

    private EmptyUtils(){
        // Throws so the class cannot be instantiated, even through reflection.
        throw new UnsupportedOperationException("error...");
    }

    /**
     * 判断对象是否为Empty(null或长度为0的字符序列)
     *
     * @param pObj 待检验对象
     * @return true or false
     */
    public static <T> boolean isEmpty(T pObj){
        // Only character sequences get a length check; any other non-null object, including an
        // empty collection or array, is reported as non-empty.
        if(pObj instanceof CharSequence){
            return ((CharSequence)pObj).length()==0;
        }
        return isNull(pObj);
    }
    /**
     * 判断集合是否为null或元素为0
     */
    public static <T> boolean isEmptyCollection(Collection<T> pCollection){
        // The null test runs first, so size() is never called on null.
        return isNull(pCollection) || pCollection.size()==0;
    }

    /**
     * 判断对象是否不为Empty(null或长度为0的字符序列)
     *
     */
    public static <T> boolean isNotEmpty(final T pObj){
        return !isEmpty(pObj);
    }

    /**
     * 判断对象是否为Null
     *
     */
    public static <T> boolean isNull(final T pObj){
        return pObj==null;
    }
}
