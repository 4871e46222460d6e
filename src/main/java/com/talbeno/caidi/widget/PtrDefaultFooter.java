/*
 * Builds its views in code and steps through PtrUIHandler's states. Reset shows the idle title,
 * prepare reads the last load time, begin shows the spinner, and complete stores the current time
 * under the key. Footers share one preferences file and are told apart only by their keys.
 */
package com.talbeno.caidi.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Footer shown by PtrFrameLayout2 while more rows load: a spinner, a title and the time of the last load. That time
 * is kept in preferences under the key given to setLastUpdateTimeKey.
 */
public class PtrDefaultFooter extends LinearLayout implements PtrUIHandler {
    /**
     * This is the name of the single preferences file holding every footer's last-load time, one
     * long per key.
     */
    private static final String PREFS = "ptr_footer_last_update";

    private final ProgressBar progressBar;
    private final TextView titleView;
    private final TextView lastUpdateView;
    private String lastUpdateTimeKey;

    public PtrDefaultFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10 dp in pixels, e.g. 20 at density 2, used for the outer padding and the gap before the
        // texts.
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        lastUpdateView = new TextView(context);
        lastUpdateView.setTextColor(Color.GRAY);
        lastUpdateView.setTextSize(12);
        texts.addView(titleView);
        texts.addView(lastUpdateView);
        addView(texts);
        // The idle state is set at once; the frame argument is not used by onUIReset, so null is
        // accepted.
        onUIReset(null);
    }

    public void setLastUpdateTimeKey(String key) {
        this.lastUpdateTimeKey = key;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showLastUpdateTime() {
        // A missing key or a stored 0 means no load is recorded, so the time line is hidden.
        long time = TextUtils.isEmpty(lastUpdateTimeKey) ? 0 : prefs().getLong(lastUpdateTimeKey, 0);
        if (time > 0) {
            lastUpdateView.setVisibility(View.VISIBLE);
            // The time is shown in month-day hour:minute form, formatted with the CHINA locale.
            lastUpdateView.setText("上次加载: "
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        } else {
            lastUpdateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.INVISIBLE);
        titleView.setText("上拉加载更多");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showLastUpdateTime();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        titleView.setText("正在加载...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.INVISIBLE);
        titleView.setText("加载完成");
        // Without a key, nothing is saved, so the time line stays hidden on later loads.
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            prefs().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Pull distance is ignored; the footer changes only on state callbacks.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
    }
}
