/*
 * Shows the about screen. onCreate inflates the layout, hides the keyboard, wires the terms and
 * studio labels to open web pages through AppUtils, fills in the app version and only then sets up
 * the toolbar. The toolbar's up arrow finishes the activity through onOptionsItemSelected; any
 * other menu item just shows its title in a short toast.
 */
package com.galrerio.android.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.common.util.AppUtils;

import com.galrerio.android.R;
import com.galrerio.android.views.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    /**
     * Looks up the toolbar in the inflated layout, so it has to run after setContentView, which is
     * why onCreate calls it last. The status bar colour and style are applied here as well.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar()
                .setTitle(getResources().getString(R.string._about_us));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppUtils.setStatusBarColor(this, R.color.grey_5);
        AppUtils.applyStatusBarStyle(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        View parentLayout = findViewById(R.id.parent_layout);
        AppUtils.hideKeyboard(parentLayout);

        TextView tosTextView = findViewById(R.id.terms_tv);
        TextView versionTextView = findViewById(R.id.version_txt);
        TextView labTextView = findViewById(R.id.constantLab_tv);
        tosTextView.setOnClickListener(v -> {
            AppUtils.openUrl(this, "https://booking.example/terms", false);
        });
        labTextView.setOnClickListener(v -> {
            AppUtils.openUrl(this, "https://studio.example/", false);
        });

        // The version text comes from AppUtils.getAppVersion and is shown as returned, with no
        // formatting added here.
        String apkVersion = AppUtils.getAppVersion(this);
        versionTextView.setText(apkVersion);

        initToolbar();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives the up arrow that initToolbar enables.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

}
