/*
 * Runs a camera capture screen. If camera and storage permissions are already held, initViews
 * hides the permission prompt, shows the preview TextureView and builds a CameraController on it.
 * Otherwise the start button asks for both permissions and does the same swap from the grant
 * callback. The controller field stays null until then, so the switch, focus, shutter and album
 * actions each check it and show a tip instead. A photo path, from onPhotoTaken or from the media
 * picker, is passed to RecognitionActivity and this screen finishes.
 */
package com.torteren.guan.jia.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.torteren.guan.jia.App;
import com.torteren.guan.jia.R;
import com.torteren.guan.jia.ad.AdActivity;
import com.torteren.guan.jia.view.camera.CameraFocusView;
import com.torteren.guan.jia.view.camera.CameraController;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.k;
import com.quexin.pickmedialib.m;
import com.quexin.pickmedialib.n;
import com.quexin.pickmedialib.o.h_2;

import d.d.a.k0;

import f.v;

import java.util.HashMap;

@SuppressLint("all")
public final class PhotographActivity extends AdActivity implements CameraController.CameraCallback {
    /**
     * Null until permissions are held. It is assigned in initViews, in the permission callback or
     * in refresh, and it is stopped and released in onDestroy.
     */
    private CameraController cameraController;
    /**
     * Registered in initViews; the album click reads it into a local and checks it for null before
     * launching.
     */
    private ActivityResultLauncher<m> pickerLauncher;
    /**
     * Raw map from view id (Integer) to View, filled lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Returns true only when both k0.f checks pass, one for CAMERA and one for
     * WRITE_EXTERNAL_STORAGE.
     */
    private final boolean hasPermissions() {
        return k0.f(mContext, "android.permission.CAMERA") && k0.f(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Wires camera switching, tap-to-focus and the shutter. Each listener first checks
     * cameraController, because these views can be touched before any permission is granted.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final void bindClickListeners() {
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_switch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (cameraController == null) {
                    showTip(view, "请先授权");
                } else {
                    cameraController.switchCamera();
                }
            }
        });
        ((CameraFocusView) findCachedView(R.id.camera_focus_view)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // One tap triggers one focus. Returning
                // true consumes the gesture, so the later events of that touch also come here.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (cameraController == null) {
                        showTip(view, "请先授权");
                    } else {
                        ((CameraFocusView) findCachedView(R.id.camera_focus_view)).showFocus(motionEvent.getX(), motionEvent.getY());
                        // Hides the focus indicator once focusing has finished
                        final class ResetFocusAction extends f.d0.d.m implements f.d0.c.a {
                            ResetFocusAction() {
                                super(0);
                            }

                            public final void resetFocus() {
                                ((CameraFocusView) findCachedView(R.id.camera_focus_view)).hideFocus();
                            }

                            @Override
                            public Object invoke() {
                                resetFocus();
                                return v.a;
                            }
                        }
                        CameraFocusView cameraFocusView = (CameraFocusView) findCachedView(R.id.camera_focus_view);
                        // Passes the focus view's width and height and the tap point, plus the
                        // callback that hides the indicator shown just above.
                        cameraController.focusAt(cameraFocusView.getWidth(), cameraFocusView.getHeight(), motionEvent.getX(), motionEvent.getY(), new ResetFocusAction());
                    }
                }
                // Returns true even when no controller exists, so the focus view always consumes
                // the touch.
                return true;
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_photograph)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (cameraController == null) {
                    showTip(view, "请先授权");
                } else {
                    cameraController.takePicture();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return dfpt.fzgh.itchy.R.layout.activity_photograph;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).j().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // Acts only when result.d() is true. It then takes the first entry of result.c(), passes
        // its d() value to RecognitionActivity and closes the camera screen.
        this.pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<n>() {
            @Override
            public final void onActivityResult(n result) {
                if (result.d()) {
                    RecognitionActivity.Companion.start(PhotographActivity.this, ((k) result.c().get(0)).d());
                    finish();
                }
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_album)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (cameraController == null) {
                    showTip(view, "请先授权");
                    return;
                }
                // Read into a local so the null check and the launch use the same reference.
                ActivityResultLauncher launcher = pickerLauncher;
                if (launcher != null) {
                    m pickerRequest = new m();
                    pickerRequest.h();
                    launcher.launch(pickerRequest);
                }
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_flash)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The requested flash state is the opposite of the button's current selected
                // state. Whatever setFlash returns becomes the new selected state, and without a
                // controller it is forced to false. Example: the button is unselected and
                // setFlash(true) returns true, so the button becomes selected and shows
                // ic_photograph_flash. If setFlash returns false, the button shows
                // ic_photograph_flash_f.
                QMUIAlphaImageButton flashButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                boolean selected = false;
                if (cameraController != null) {
                    QMUIAlphaImageButton currentFlashButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                    selected = cameraController.setFlash(!currentFlashButton.isSelected());
                }
                flashButton.setSelected(selected);
                QMUIAlphaImageButton selectedFlashButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                QMUIAlphaImageButton imageButton;
                int i;
                if (selectedFlashButton.isSelected()) {
                    imageButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                    i = dfpt.fzgh.itchy.R.mipmap.ic_photograph_flash;
                } else {
                    imageButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
                    i = dfpt.fzgh.itchy.R.mipmap.ic_photograph_flash_f;
                }
                imageButton.setImageResource(i);
            }
        });
        bindClickListeners();
        // If permissions are already granted, the method returns here. The start button then never
        // gets a click listener, since it is hidden.
        if (hasPermissions()) {
            QMUIAlphaImageButton startButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_start);
            // The TextureView is made visible before the
            // controller is built on it.
            startButton.setVisibility(View.GONE);
            TextView textView = (TextView) findCachedView(R.id.tv_permission);
            textView.setVisibility(View.GONE);
            QMUIAlphaImageButton photographButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_photograph);
            photographButton.setVisibility(View.VISIBLE);
            TextureView textureView = (TextureView) findCachedView(R.id.texture_view);
            textureView.setVisibility(View.VISIBLE);
            TextureView textureView2 = (TextureView) findCachedView(R.id.texture_view);
            // This activity implements CameraController.CameraCallback; its onPhotoTaken and
            // showCaptureError overrides are below.
            cameraController = new CameraController(this, textureView2);
            cameraController.startPreview(this);
            return;
        }
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // h_2.c receives the activity, a prompt text, a callback and both permission
                // names. The callback's a() repeats the same view swap and controller setup as the
                // granted branch of initViews.
                h_2.c(mActivity, App.getContext().getString(dfpt.fzgh.itchy.R.string.permission_camera_storage), new h_2.b() {
                    @Override
                    public final void a() {
                        QMUIAlphaImageButton startButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_start);
                        startButton.setVisibility(View.GONE);
                        TextView textView = (TextView) findCachedView(R.id.tv_permission);
                        textView.setVisibility(View.GONE);
                        QMUIAlphaImageButton photographButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_photograph);
                        photographButton.setVisibility(View.VISIBLE);
                        TextureView textureView = (TextureView) findCachedView(R.id.texture_view);
                        textureView.setVisibility(View.VISIBLE);
                        TextureView textureView2 = (TextureView) findCachedView(R.id.texture_view);
                        PhotographActivity.this.cameraController = new CameraController(PhotographActivity.this, textureView2);
                        cameraController.startPreview(PhotographActivity.this);
                    }
                }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    /**
     * After the base refresh, it checks permissions again. If both are held, it repeats the view
     * swap and assigns a newly built controller to the field before starting its preview.
     */
    @Override
    protected void refresh() {
        super.refresh();
        if (hasPermissions()) {
            QMUIAlphaImageButton startButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_start);
            startButton.setVisibility(View.GONE);
            TextView textView = (TextView) findCachedView(R.id.tv_permission);
            textView.setVisibility(View.GONE);
            QMUIAlphaImageButton photographButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_photograph);
            photographButton.setVisibility(View.VISIBLE);
            TextureView textureView = (TextureView) findCachedView(R.id.texture_view);
            textureView.setVisibility(View.VISIBLE);
            TextureView textureView2 = (TextureView) findCachedView(R.id.texture_view);
            CameraController controller = new CameraController(this, textureView2);
            this.cameraController = controller;
            controller.startPreview(this);
        }
    }

    /**
     * Returns the cached view for the id or looks it up with findViewById and stores it. A null
     * lookup is stored too, but because get then returns null, the next call looks it up again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void showCaptureError() {
        // The top bar is used as the tip's anchor because this callback has no clicked view.
        showTip((QMUITopBarLayout) findCachedView(R.id.topBar), "拍摄异常！");
    }

    @Override
    public void onPhotoTaken(String str) {
        // The captured path goes to RecognitionActivity, and finish removes the camera screen from
        // the back stack.
        RecognitionActivity.Companion.start(this, str);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview before releasing the controller, and only when one was ever created.
        if (cameraController != null) {
            cameraController.stopPreview();
            cameraController.release();
        }
    }
}
