/*
 * Base class that sets the locale of the app's activities and builds API headers.
 * attachBaseContext wraps each activity's context through LanguageStore with a fallback code from
 * the device locale. applyOverrideConfiguration copies the base context's configuration into any
 * override while keeping the override's uiMode. buildAuthHeaders returns a new map on each call.
 */
package com.galrerio.android.views.base;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import core.app.support.locale.LanguageStore;

import java.util.HashMap;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity
{

    public HashMap<String, String> buildAuthHeaders(String token)
    {
        final HashMap<String, String> headers = new HashMap<>();

        // A null token yields the literal text "Bearer null".
        headers.put("Authorization", "Bearer " + token);
        headers.put("Accept", "application/json");

        return headers;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration)
    {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo overwrites every field, locale included, with the base context's
            // configuration, which carries the language applied in attachBaseContext; uiMode is
            // saved first and restored so the override's night-mode setting survives.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity is wrapped with the language stored by the language screen; the device
        // language from getLanguageCode applies only while none is stored.
        super.attachBaseContext(LanguageStore.wrapContext(newBase, getLanguageCode()));
    }

    /**
     * Reduces the device language to a supported code: "ru" and "en" pass through, and any other,
     * such as "de", becomes "en".
     */
    public String getLanguageCode() {
        final String language = Locale.getDefault().getLanguage();

        switch (language) {
            case "ru": return "ru";
            case "en": return "en";
            default: return "en";
        }
    }
}
