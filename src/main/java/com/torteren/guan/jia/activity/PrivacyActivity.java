/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that start sets. A type of 0 shows the policy and any other value shows the agreement. Each
 * loader requests api/getPolicyInfo with its own umengid and the channel id. On code 200 it loads
 * a remote page built from the returned page url; on any other code or on error it falls back to a
 * bundled asset HTML. After each page finishes, two JavaScript calls insert the company and app
 * names.
 */
package com.torteren.guan.jia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torteren.guan.jia.base.BaseActivity;
import com.torteren.guan.jia.entity.ChannelIdConfig;
import com.torteren.guan.jia.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.h_2;

import dfpt.fzgh.itchy.R;

import e.a.a.g.a;

import j.f.i.r;
import j.f.i.t;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Shows loading first. hideLoading is called from completion, from the result and from the
     * error path, so the indicator is cleared whatever the outcome.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        t request = r.s("api/getPolicyInfo");
        request.v("umengid", "dfpt.fzgh.itchy");
        request.v("channelId", ChannelIdConfig.getValue());
        // The request is bound to this activity through h_2.c before subscribing.
        request.b(PolicyInfoModel.class)
                .g(h_2.c(this))
                .c(new a<PolicyInfoModel>() {
                    @Override
                    public void a() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void j(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        hideLoading();
                        // Only code 200 uses the remote page; any other code shows the bundled
                        // privacy_policy.html.
                        if (model.getCode() == 200) {
                            webView.loadUrl("https://policy.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    /**
     * Same flow as loadPrivacyPolicy, but with the UserRule umengid and user_agreement.html as the
     * fallback page.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        t request = r.s("api/getPolicyInfo");
        request.v("umengid", "dfpt.fzgh.itchy.UserRule");
        request.v("channelId", ChannelIdConfig.getValue());
        request.b(PolicyInfoModel.class)
                .g(h_2.c(this))
                .c(new a<PolicyInfoModel>() {
                    @Override
                    public void a() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void j(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        hideLoading();
                        if (model.getCode() == 200) {
                            webView.loadUrl("https://policy.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                });
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * @param context Context
     * @param type    0 隐私政策 1 用户协议
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // Defaults to 0, so a missing extra shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript is enabled because onPageFinished calls the page's setCompany and textModify
        // functions through evaluateJavascript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String company_js = "setCompany('" + getString(R.string.companyname) + "')";
                // The script's return value is ignored, so both callbacks are empty.
                PrivacyActivity.this.webView.evaluateJavascript(company_js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                // The app name comes from the app_name string resource, referenced through
                // org.litepal.R.
                String app_name_js = "textModify('" + getString(org.litepal.R.string.app_name) + "')";
                PrivacyActivity.this.webView.evaluateJavascript(app_name_js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }
        });
        if (type == 0) {
            topBar.m("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.m("用户协议");
            loadUserAgreement();
        }
        topBar.j().setOnClickListener(view -> onBackClicked(view));
    }
}
