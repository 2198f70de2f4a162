/*
 * Settings screen that binds its rows and sends each tap elsewhere: About and Change language open
 * their activities, Privacy and Terms open fixed pages in the in-app web view, and the dashboard
 * row uses OpenAdminWebListener. onCreate must set the content view before initViews looks up the
 * views, and initViews must run before setListeners, which uses the layouts it assigns. The
 * current language label is filled once, from the stored language code.
 */
package com.galrerio.android.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.app.support.locale.LanguageStore;

import com.galrerio.android.R;
import com.galrerio.android.data.ActivityWebView;
import com.galrerio.android.views.base.BaseActivity;

public class SettingsActivity extends BaseActivity
{
    private LinearLayout dashboardLayout, aboutLayout, termsLayout, privacyLayout, changeLanguageLayout;
    private TextView currentLanguageText;
    private ProgressBar progressBar;

    /**
     * The page URL travels in the "key.EXTRA_OBJC" extra, and the from-notification flag is always
     * false for pages opened here.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, ActivityWebView.class);
        intent.putExtra("key.EXTRA_OBJC", url);
        intent.putExtra("key.EXTRA_FROM_NOTIF", false);
        startActivity(intent);
    }

    /**
     * Turns the stored language code into a display name; any code other than "en" or "ru", for
     * example "de", shows English.
     */
    private String getLanguageName() {
        String language = LanguageStore.getLanguage(this);
        switch (language) {
            case "en": return "English";
            case "ru": return "русский";
            default: return "English";
        }
    }

    private void initViews() {
        this.dashboardLayout = findViewById(R.id.dashboard_lyt);
        this.aboutLayout = findViewById(R.id.about_lyt);
        this.termsLayout = findViewById(R.id.terms_lyt);
        this.changeLanguageLayout = findViewById(R.id.changeLanguage_lyt);
        this.privacyLayout = findViewById(R.id.privacy_lyt);
        this.progressBar = findViewById(R.id.progress_bar);
        this.currentLanguageText = findViewById(R.id.currentLanguage_txt);
        // The label is set only during onCreate, so it changes only when this activity is created
        // again.
        this.currentLanguageText.setText(getLanguageName());
    }

    private void setListeners()
    {
        this.aboutLayout.setOnClickListener(v -> this.startActivity(new Intent(this, AboutActivity.class)));
        this.privacyLayout.setOnClickListener(v -> openWebPage("https://booking-app.example/privacy"));
        this.termsLayout.setOnClickListener(v -> openWebPage("https://booking-app.example/terms"));
        this.changeLanguageLayout.setOnClickListener(v -> this.startActivity(new Intent(this, ChangeLanguageActivity.class)));
        this.dashboardLayout.setOnClickListener(new OpenAdminWebListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.activity_settings);

        initViews();
        setListeners();
    }
}
