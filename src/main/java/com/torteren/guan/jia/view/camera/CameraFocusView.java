/*
 * Draws a yellow 120-pixel square outline around the last point given to showFocus, over the image
 * itself, until hideFocus; both calls redraw through invalidate.
 */
package com.torteren.guan.jia.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CameraFocusView extends ImageView {
    private final Paint paint = new Paint();
    private boolean shown;
    private float focusX;
    private float focusY;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFF00);
    }

    public void showFocus(float x, float y) {
        focusX = x;
        focusY = y;
        shown = true;
        invalidate();
    }

    public void hideFocus() {
        shown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown) {
            // Edges lie 60 pixels from the point: showFocus(150, 100) puts the top edge along y
            // 40, from x 90 to 210.
            canvas.drawRect(focusX - 60, focusY - 60, focusX + 60, focusY + 60, paint);
        }
    }
}
