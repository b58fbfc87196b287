/*
 * Creates third-party adapters by name. The type string is appended to "CustomAdapter" in this
 * package, the class is loaded and checked to extend CustomAdapterImpl, and its Context
 * constructor is called even when not public. Any failure yields null, whether an unknown name, a
 * wrong supertype, a missing constructor or a throwing constructor, so callers must check the
 * result.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;

import java.lang.reflect.Constructor;

public class CustomAdapterFactory {
    /**
     * The static create always goes through this single instance's protected instantiate.
     */
    private static CustomAdapterFactory instance = new CustomAdapterFactory();

    public static CustomAdapterImpl create(String adapterType, Context context) {
        return instance.instantiate(adapterType, context);
    }

    protected CustomAdapterImpl instantiate(String adapterType, Context context) {
        CustomAdapterImpl customAdapterImpl = null;

        try {
            // Names are case-sensitive: "admob" resolves to CustomAdapteradmob.
            Class<?> customAdapterImplClass = Class.forName("com.evsalin.sdk.lib.and.adapters.CustomAdapter" + adapterType);
            Class<? extends CustomAdapterImpl> customAdapterSubclass = customAdapterImplClass.asSubclass(CustomAdapterImpl.class);
            Constructor<? extends CustomAdapterImpl> customAdapterConstructor = customAdapterSubclass.getDeclaredConstructor(Context.class);
            customAdapterConstructor.setAccessible(true);
            customAdapterImpl = customAdapterConstructor.newInstance(context);
        } catch (Exception caughtException) {
        }

        return customAdapterImpl;
    }
}
