/*
 * Builds two process-wide controls objects, FlagControls and IntentControls, on first use. For
 * each base type it first tries a class with the same full name plus "Sub" and falls back to the
 * base class. Callers of the static getters receive whichever variant was found, with no knowledge
 * of which one it is.
 */
package com.lanlatro.epark.configure;

import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.controls.FlagControls;
import com.lanlatro.epark.configure.controls.IntentControls;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Modifier;

public class ControlsHolder {

    private volatile static ControlsHolder instance;

    private static ControlsHolder getInstance() {
        if (instance == null) {
            synchronized (ControlsHolder.class) {
                if (instance == null) {
                    instance = new ControlsHolder();
                }
            }
        }
        return instance;
    }

    private FlagControls flagControls;
    private IntentControls intentControls;

    /**
     * createControls can return null if both reflective creations fail. These checks then build
     * the base type directly, so neither getter returns null.
     */
    private ControlsHolder() {
        flagControls = createControls(FlagControls.class);
        if (flagControls == null) {
            flagControls = new FlagControls();
        }
        intentControls = createControls(IntentControls.class);
        if (intentControls == null) {
            intentControls = new IntentControls();
        }
    }

    @Nullable
    private <T> T createControls(Class<T> clazz) {
        T instance = null;

        try {
            Class<?> subClazz = Class.forName(clazz.getName() + "Sub");
            if (subClazz != null) {
                int modifiers = subClazz.getModifiers();
                if (Modifier.isFinal(modifiers) && Modifier.isPublic(modifiers)) {
                    // This check keeps the unchecked cast below from producing an object of the
                    // wrong type.
                    if (clazz.isAssignableFrom(subClazz)) {
                        instance = (T) subClazz.newInstance();
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return instance;
    }

    public static FlagControls getFlagControls() {
        return getInstance().flagControls;
    }

    public static IntentControls getIntentControls() {
        return getInstance().intentControls;
    }
}
