/*
 * Runs one android.hardware.Camera behind a TextureView. startPreview makes this the view's
 * surface listener; once a surface exists the camera of the current facing opens onto it, and it
 * is released when the surface goes. camera is null whenever none is held, and each action checks
 * that first, answering with the callback's error, false or an immediate done. startPreview must
 * precede takePicture, as it sets the callback.
 */
package com.torteren.guan.jia.view.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CameraController implements TextureView.SurfaceTextureListener {
    public interface CameraCallback {
        void showCaptureError();

        void onPhotoTaken(String path);
    }

    private final Activity activity;
    private final TextureView textureView;
    private CameraCallback callback;
    private SurfaceTexture surface;
    private Camera camera;
    /**
     * CameraInfo facing to open: starts at 0, toggled between 0 and 1 by switchCamera.
     */
    private int facing;

    public CameraController(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void startPreview(CameraCallback callback) {
        this.callback = callback;
        textureView.setSurfaceTextureListener(this);
        // A surface that already exists isn't announced to a newly set listener, so the open step
        // runs directly; the sizes go unused.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 0, 0);
        }
    }

    private void open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                    camera.setPreviewTexture(surface);
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    // Any failure opening, binding or starting leaves no camera held; no other
                    // matching id is tried, and with no match at all camera stays null as well.
                    release();
                }
                return;
            }
        }
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() > 1 && surface != null) {
            // The held camera is released before the other facing is opened onto the same surface.
            release();
            facing = 1 - facing;
            open();
        }
    }

    /** Focuses on the point (x, y) of a view of that size; done runs when focusing ends. */
    public void focusAt(int viewWidth, int viewHeight, float x, float y, f.d0.c.a done) {
        if (camera == null) {
            done.invoke();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // A 200 square in the camera's -1000..1000 space, kept inside it.
            int centreX = Math.max(-900, Math.min(900, (int) (x / viewWidth * 2000 - 1000)));
            int centreY = Math.max(-900, Math.min(900, (int) (y / viewHeight * 2000 - 1000)));
            Rect area = new Rect(centreX - 100, centreY - 100, centreX + 100, centreY + 100);
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        camera.autoFocus((success, focused) -> done.invoke());
    }

    public void takePicture() {
        if (camera == null) {
            callback.showCaptureError();
            return;
        }
        try {
            camera.takePicture(null, null, (data, taken) -> {
                // The file lands in the app's own pictures folder, named by the current time in
                // milliseconds.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    // A failed write reports the error instead of handing on the file's path.
                    callback.showCaptureError();
                    return;
                }
                callback.onPhotoTaken(file.getPath());
            });
        } catch (RuntimeException e) {
            callback.showCaptureError();
        }
    }

    /** Returns whether the flash is now on. */
    public boolean setFlash(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        // A null list means no flash modes at all; then, or when the mode is missing, nothing is
        // changed.
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        // Turning the flash off also returns false, matching its new state.
        return on;
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        // Only opens when none is held, so announcing the surface again keeps the current camera.
        if (camera == null) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surface = null;
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
