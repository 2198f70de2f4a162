/*
 * Application subclass that wraps its base context with a locale derived from the device language
 * before the rest of the app is attached.
 */
package com.galrerio.android.application;

import android.app.Application;
import android.content.Context;

import core.app.support.locale.LanguageStore;

import java.util.Locale;

public class Global extends Application {

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(LanguageStore.attachLocale(base, getLocaleCode()));
    }

    public String getLocaleCode() {
        String language = Locale.getDefault().getLanguage();

        // Only en and ru are recognized; any other language, for example de, falls back to en.
        switch (language) {
            case "en":
                return "en";
            case "ru":
                return "ru";
            default:
                return "en";
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
