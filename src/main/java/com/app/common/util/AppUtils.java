package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.galrerio.android.model.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getColor(colorRes));
    }

    /**
     * Dark status bar icons, for the light toolbar screens.
     */
    public static void applyStatusBarStyle(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the URL in the browser, as a new task when newTask is set.
     */
    public static void openUrl(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The versionName the manifest gives, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.device = Build.MANUFACTURER + " " + Build.MODEL;
        info.os_version = Build.VERSION.RELEASE;
        info.app_version = getAppVersion(context);
        return info;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form Event and LockInfo parse.
     */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    /**
     * Pads the view by the system bars, so its content stays clear of them.
     */
    public static void applyInsets(View view) {
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    /**
     * Scrolls the 2-hour button into view and shows it pressed for a moment.
     */
    public static void scrollAndRipple(HorizontalScrollView scrollView, MaterialRippleLayout rippleLayout) {
        scrollView.post(() -> scrollView.smoothScrollTo(rippleLayout.getLeft(), 0));
        rippleLayout.setPressed(true);
        rippleLayout.postDelayed(() -> rippleLayout.setPressed(false), 500);
    }
}
