/*
 * Creates an instance of one of the object's direct superclass type arguments by reflection.
 */
package com.zalranor.fp.base.utils;

import java.lang.reflect.ParameterizedType;

/**
 * 由泛型参数创建对象：index 是父类的第几个类型参数。
 */
public class TUtil {
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            // Needs a concrete class with an accessible no-arg constructor at index i; failures
            // surface as IllegalStateException.
            return ((Class<T>) ((ParameterizedType) o.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            throw new IllegalStateException(e);
        }
    }
}
