/*
 * Calls the refresh hook whenever the stopped screen restarts; onRestart doesn't run on first
 * creation, so neither does refresh.
 */
package com.torteren.guan.jia.ad;

import com.torteren.guan.jia.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {
    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }

    /** Runs each time the screen comes back to the foreground. */
    protected void refresh() {
    }
}
