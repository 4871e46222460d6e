/*
 * Shows a fixed title, a back button and the installed app version, and closes itself when the
 * presenter relays a bus event. onCreate injects the presenter, inflates the layout, binds views,
 * fills them in initViews and only then attaches to the presenter; onDestroy detaches it. goBack
 * and the three close callbacks all end in finish.
 */
package com.talbeno.caidi.ui.aboutApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.util.AppUpdateUtils;

import javax.inject.Inject;

public class AboutAppActivity extends BaseActivity implements AboutAppView {

    @Inject
    AboutAppPresenter presenter;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    @BindView(R.id.version)
    TextView versionTv;

    @OnClick(R.id.tv_head_back) void goBack() {
        finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutAppActivity.class);
    }

    /**
     * Order matters here: injection must come before the presenter is used, setContentView before
     * bind so the ids exist, and bind before initViews touches the fields.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.about_app_activity);
        ButterKnife.bind(this);

        initViews();
        presenter.attachView(this);
    }

    private void initViews() {
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("关于");
        mHeadBack.setVisibility(View.VISIBLE);

        // A missing entry under keyVersionName gives "V null".
        String version = "V " + AppUpdateUtils.getVersionInfo(this).get(AppUpdateUtils.keyVersionName);
        versionTv.setText(version);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * Does nothing, since this screen starts no load that could be retried.
     */
    @Override public void onRetry() {
    }

    @Override public void closeScreen() {
        finish();
    }

    @Override public void dismissScreen() {
        finish();
    }

    @Override public void exitScreen() {
        finish();
    }
}
