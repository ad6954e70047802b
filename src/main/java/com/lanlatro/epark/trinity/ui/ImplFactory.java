/*
 * Creates an instance of T by reflection when a class named T's full name plus "Sub" exists,
 * extends T and has a public constructor with the types given to this factory. Otherwise, or when
 * construction throws, create returns createFallback().
 */
package com.lanlatro.epark.trinity.ui;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

/**
 * 实现类工厂
 */
public abstract class ImplFactory<T> {

    private Class<T> modelClass;
    private Constructor subConstructor;

    public ImplFactory(Class<?>... parameterTypes) {
        // Requires the concrete subclass to extend ImplFactory with a class as the type argument,
        // as in an anonymous new ImplFactory<Foo>(){...}; otherwise this cast fails.
        modelClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            //父类T的实现子类全名
            String subClassName = modelClass.getName().concat("Sub");
            Class<T> subClass = (Class<T>) Class.forName(subClassName);
            //如果子类存在，且T是其父类
            if (modelClass.isAssignableFrom(subClass)) {
                subConstructor = subClass.getConstructor(parameterTypes);
            }
        } catch (Exception e) {
            // A missing Sub class or constructor leaves subConstructor null, so create always uses
            // the fallback.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public T create(Object... parameterValues) {
        //如果子类存在，并且构造器参数一致
        if (subConstructor != null) {
            try {
                // parameterValues must match the constructor's parameter types in count and order.
                return (T) subConstructor.newInstance(parameterValues);
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return createFallback();
    }

    protected abstract T createFallback();

}
