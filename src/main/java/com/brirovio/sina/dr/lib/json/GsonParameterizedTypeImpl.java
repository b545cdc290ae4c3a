/*
 * Represents the generic type List of a given element class at runtime, so reflection-based
 * deserializers can build typed lists.
 */
package com.brirovio.sina.dr.lib.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonParameterizedTypeImpl implements ParameterizedType {
    Class type;

    public GsonParameterizedTypeImpl(Class type) {
        this.type = type;
    }


    @Override
    public Type[] getActualTypeArguments() {
        // The single argument is the element class; for example, String.class yields List<String>.
        return new Type[]{type};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return List.class;
    }


}
