/*
 * Shows one picture: Companion.start puts its location in the intent's path extra, and initViews,
 * which BaseActivity runs after setting the layout, parses it into a Uri for the ImageView.
 */
package com.torteren.guan.jia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.torteren.guan.jia.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dfpt.fzgh.itchy.R;

public class RecognitionActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * path may be a plain file path, as after the shutter, or a content URI string, as from
         * the album picker.
         */
        public void start(Context context, String path) {
            context.startActivity(new Intent(context, RecognitionActivity.class).putExtra("path", path));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recognition;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(R.id.topBar)).j().setOnClickListener(view -> finish());
        ((ImageView) findViewById(R.id.iv_picture)).setImageURI(Uri.parse(getIntent().getStringExtra("path")));
    }
}
