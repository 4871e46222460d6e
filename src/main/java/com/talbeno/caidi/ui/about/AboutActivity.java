/*
 * Screen of help links. Four rows open WebViewActivity with a fixed title and a help-page address
 * from CaiDiApplication, a fifth opens AboutAppActivity, and the header back button finishes the
 * screen. It gets an AboutPresenter by injection, attaches to it in onCreate and detaches in
 * onDestroy. The presenter's bus events reach it through the AboutView callbacks, and each of
 * these finishes the screen.
 */
package com.talbeno.caidi.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.aboutApp.AboutAppActivity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.webView.WebViewActivity;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity implements AboutView {

    @Inject
    AboutPresenter presenter;

    @BindView(R.id.tv_head_back)
    TextView mHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    @OnClick(R.id.tv_test1)
    void goTest1(){
        // getRPCHelpAddress turns the help file name, here protocol.html, into a full address. The
        // next three rows differ only in title and file name.
        startActivity(WebViewActivity.newIntent(getApplicationContext(),"用户协议", CaiDiApplication.getInstance().getRPCHelpAddress("protocol.html")));
    }

    @OnClick(R.id.tv_test2)
    void goTest2() {
        startActivity(WebViewActivity.newIntent(getApplicationContext(), "免责声明", CaiDiApplication.getInstance().getRPCHelpAddress("declaration.html")));
    }

    @OnClick(R.id.tv_test3)
    void goTest3(){
        startActivity(WebViewActivity.newIntent(getApplicationContext(),"常见问题处理", CaiDiApplication.getInstance().getRPCHelpAddress("question.html")));
    }

    @OnClick(R.id.tv_test4)
    void goTest4(){
        startActivity(WebViewActivity.newIntent(getApplicationContext(),"退换货制度", CaiDiApplication.getInstance().getRPCHelpAddress("institution.html")));
    }

    @OnClick(R.id.tv_test5)
    void goTest5(){
        startActivity(AboutAppActivity.newIntent(this));
    }

    @OnClick(R.id.tv_head_back)
    void goBack() {
        finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView below, because presenter stays null until then.
        getActivityComponent().inject(this);
        setContentView(R.layout.abount_activity);
        // Binding needs the layout already set, and setupTitle() needs the bound views, so these
        // three lines must keep this order.
        ButterKnife.bind(this);
        setupTitle();
        presenter.attachView(this);
    }

    private void setupTitle() {
        mHeadTitle.setVisibility(View.VISIBLE);
        mHeadTitle.setText("关于菜递");
        mHeadBack.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * closeScreen, dismissScreen and exitScreen all just finish the activity. The presenter calls
     * them for FinishEvent, ReloadEvent and RefreshEvent.
     */
    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void dismissScreen() {
        finish();
    }

    @Override
    public void exitScreen() {
        finish();
    }

    @Override
    public void hideProgress() {

    }
}
