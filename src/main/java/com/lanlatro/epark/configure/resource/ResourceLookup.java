/*
 * Resolves resource ids from names at runtime. The typed helpers pass a name and a type string to
 * Resources.getIdentifier for the app's package. getResourceValue instead walks the generated R
 * class by reflection. Both paths return 0, the same value as NOT_FOUND, when nothing matches, and
 * the class keeps no state between calls.
 */
package com.lanlatro.epark.configure.resource;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ResourceLookup {
    /**
     * Invalid resource identifier, constant value is 0.
     */
    public static final int NOT_FOUND = 0;
    /**
     * These strings are resource type names in the form getIdentifier expects, such as "drawable"
     * in R.drawable.
     */
    private static final String idType = "id";
    private static final String stringType = "string";
    private static final String drawableType = "drawable";
    private static final String mipmapType = "mipmap";
    private static final String layoutType = "layout";
    private static final String styleType = "style";
    private static final String colorType = "color";
    private static final String dimenType = "dimen";
    private static final String animType = "anim";
    private static final String menuType = "menu";
    private static final String rawType = "raw";

    public static int getId(Context context, String id) {
        return getResourceId(context, id, idType);
    }

    public static int getString(Context context, String id) {
        return getResourceId(context, id, stringType);
    }

    public static int getDrawable(Context context, String id) {
        return getResourceId(context, id, drawableType);
    }

    public static int getMipmap(Context context, String id) {
        return getResourceId(context, id, mipmapType);
    }

    public static int getLayout(Context context, String id) {
        return getResourceId(context, id, layoutType);
    }

    public static int getStyle(Context context, String id) {
        return getResourceId(context, id, styleType);
    }

    public static int getColor(Context context, String id) {
        return getResourceId(context, id, colorType);
    }

    public static int getDimen(Context context, String id) {
        return getResourceId(context, id, dimenType);
    }

    public static int getAnim(Context context, String id) {
        return getResourceId(context, id, animType);
    }

    public static int getMenu(Context context, String id) {
        return getResourceId(context, id, menuType);
    }

    public static int getRaw(Context context, String id) {
        return getResourceId(context, id, rawType);
    }

    /**
     * getIdentifier returns 0 when nothing matches. It searches only the package named by
     * context.getPackageName().
     */
    private static int getResourceId(Context context, String id, String type) {
        return context.getResources().getIdentifier(id, type, context.getPackageName());
    }

    /**
     * 获取给定参数的资源id
     *
     * @param context 上下文对象
     * @param type    资源类型：layout/string/color/drawable/style
     * @param name    资源名称：xxxx/aa_bb_cc
     * @return 不存在返回0
     * @throws SecurityException
     */
    public static int getResourceValue(Context context, String type, String name) throws SecurityException {

        // Stays 0 unless a field is found, so every failure path below returns 0.
        int value = 0;
        if (context == null)
            return value;

        try {
            // The R class must live in a package named exactly as context.getPackageName();
            // otherwise ClassNotFoundException is caught and 0 is returned.
            Class<?> rClass = Class.forName(context.getPackageName() + ".R");
            Class<?>[] classes = rClass.getClasses();
            Class<?> desireClass = null;

            for (Class<?> cls : classes) {
                // Nested class names look like "pkg.R$drawable", so splitting on '$' and taking
                // index 1 gives "drawable" to compare with the type.
                if (cls.getName().split("\\$")[1].equals(type)) {
                    desireClass = cls;
                    break;
                }
            }

            // An unknown type leaves desireClass null and returns 0. A missing name throws
            // NoSuchFieldException, which is caught below. The field is static, so the object
            // passed to getInt is ignored.
            if (desireClass != null)
                value = desireClass.getField(name).getInt(desireClass);
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | NoSuchFieldException
                e) {
            // Reflection failures are printed and swallowed rather than rethrown, but a
            // SecurityException is not caught and reaches the caller.
            ThrowableExtension.printStackTrace(e);
        }
        return value;
    }
}
