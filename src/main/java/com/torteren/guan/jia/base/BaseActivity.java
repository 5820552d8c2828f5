/*
 * Gives each screen one start-up order: set the layout from getLayoutId, bind views, then
 * initViews; also offers a loading dialog and a tip popup.
 */
package com.torteren.guan.jia.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends ComponentActivity {
    protected Context mContext;
    protected BaseActivity mActivity;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Order matters: binding looks up views in the layout set here, and initViews may rely on
        // the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void showLoading(String text) {
        // Each call replaces the stored dialog, so hideLoading dismisses only the most recent one.
        loading = ProgressDialog.show(this, null, text);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /** Shows the text below the view for two seconds. */
    protected void showTip(View anchor, String text) {
        TextView tip = new TextView(this);
        tip.setText(text);
        tip.setBackgroundColor(0xCC000000);
        tip.setTextColor(0xFFFFFFFF);
        // -2 is WRAP_CONTENT for width and height; the tip is white text on mostly opaque black.
        PopupWindow popup = new PopupWindow(tip, -2, -2);
        popup.showAsDropDown(anchor);
        anchor.postDelayed(popup::dismiss, 2000);
    }
}
