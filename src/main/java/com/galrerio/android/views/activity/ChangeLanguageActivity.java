/*
 * Lets the user pick English or Russian. Tapping a language other than the one stored when the
 * listeners were set up clears and stores the new locale through LanguageStore. It then starts
 * MainActivity in a fresh task and finishes this screen. The toolbar's up arrow finishes the
 * activity, and other menu items only show their title.
 */
package com.galrerio.android.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import core.app.support.locale.LanguageStore;
import com.app.common.util.AppUtils;

import com.galrerio.android.R;
import com.galrerio.android.views.base.BaseActivity;

public class ChangeLanguageActivity extends BaseActivity {
    private TextView englishText;
    private TextView russianText;

    /**
     * Resets the stored language before setting the new one. FLAG_ACTIVITY_CLEAR_TASK together
     * with NEW_TASK drops the existing activity stack, so the app continues from a newly created
     * MainActivity.
     */
    private void changeLanguage(String locale) {
        LanguageStore.resetLanguage(ChangeLanguageActivity.this);
        LanguageStore.setLanguage(ChangeLanguageActivity.this, locale);

        Intent intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void bindViews() {
        englishText = findViewById(R.id.english_txt);
        russianText = findViewById(R.id.russian_txt);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar()
                .setTitle(getResources().getString(R.string.change_language));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils.setStatusBarColor(this, R.color.grey_5);
        AppUtils.applyStatusBarStyle(this);
    }

    private void setupListeners() {
        // Read once when the listeners are set. Tapping the language already stored then does
        // nothing, because the codes are compared as en and ru.
        String currentLang = LanguageStore.getLanguage(ChangeLanguageActivity.this);
        englishText.setOnClickListener(v -> {

            if (!currentLang.equals("en")) {
                changeLanguage("en");
            }
        });

        russianText.setOnClickListener(v -> {

            if (!currentLang.equals("ru")) {
                changeLanguage("ru");
            }
        });
    }

    // region lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        View parentLayout = findViewById(R.id.parent_layout);
        AppUtils.hideKeyboard(parentLayout);

        // The toolbar and views are set up before setupListeners, which needs englishText and
        // russianText bound.
        setupToolbar();
        bindViews();
        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion
}
