// Stand-in for QMUI's top bar (outside library).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QMUITopBarLayout extends FrameLayout {
    private final TextView title;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(-1, -1));
    }

    /** Sets the title. */
    public void m(String text) {
        title.setText(text);
    }

    /** Adds the back button and returns it. */
    public Button j() {
        Button back = new Button(getContext());
        back.setText("返回");
        addView(back, new LayoutParams(-2, -1, Gravity.START));
        return back;
    }
}
