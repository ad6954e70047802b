package com.lanlatro.epark.configure;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.alibaba.fastjson.JSON;
import com.lanlatro.epark.configure.model.SupportConfigure;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigureLoader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built loader to
     * other threads.
     */
    private volatile static ConfigureLoader instance;

    private Configure configure;

    private ConfigureLoader() {
    }

    private static ConfigureLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigureLoader.class) {
                if (instance == null) {
                    instance = new ConfigureLoader();
                }
            }
        }
        return instance;
    }

    /**
     * If the resource cannot be read, json is null and any configuration loaded earlier stays in
     * place. A successful call replaces it outright.
     */
    public static void loadConfigure(Context context, @RawRes int resSource) {
        String json = getInstance().readRawResource(context, resSource);
        if (json != null) {
            json = json.replaceAll("\\/\\*.*?\\*\\/", "");
            getInstance().configure = JSON.parseObject(json, Configure.class);
        }
    }

    @NonNull
    public static Configure getConfigure() {
        // Falls back to an empty Configure when loading never ran or could not read the resource.
        // The fallback is stored, so later calls return the same object.
        if (getInstance().configure == null) {
            getInstance().configure = new Configure();
        }
        return getInstance().configure;
    }

    @NonNull
    public static SupportConfigure getSupport() {
        return getConfigure().getSupport();
    }

    /**
     * 以特定的编码读取资源文件。
     *
     * @return 资源文件内容，null则读取失败
     */
    @Nullable
    private String readRawResource(Context context, @RawRes int resId) {
        return readText(context, resId, "utf-8");
    }

    /**
     * 以特定的编码读取资源文件。
     *
     * @return 资源文件内容，null则读取失败
     */
    @Nullable
    private String readText(Context context, @RawRes int resId, String encoding) {
        // Line breaks are dropped, since readLine strips them and nothing is appended between
        // lines. An IOException is printed and the method returns null.
        InputStream inputStream = context.getResources().openRawResource(resId);
        if (inputStream != null) {
            try {
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream, encoding));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = buffer.readLine()) != null) {
                    builder.append(line);
                }
                inputStream.close();
                return builder.toString();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }
}
