/*
 * Drives the photograph screen under Robolectric with shadow cameras and permissions. open builds
 * the screen on a two-camera device, preview gives the TextureView's listener the surface a device
 * would and reads the controller's private camera, and back presses the top bar's first touchable.
 * Each test follows one path: no permission, the permission dialog, a grant made elsewhere,
 * shutter, no camera, tap focus with flash, and the album.
 */
package com.torteren.guan.jia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.guan.jia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotographActivityTest {
    /**
     * The exact permissions, in this order, that the screen must request.
     */
    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private ActivityController<PhotographActivity> controller;
    private PhotographActivity activity;

    /** Opens the screen on a device with a back and a front camera. */
    private void open(boolean granted) {
        // Facing 0 goes under id 0 and facing 1 under id 1, so the back-facing camera opens first
        // and switching reaches id 1.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        if (granted) {
            app.grantPermissions(PERMISSIONS);
        }
        controller = Robolectric.buildActivity(PhotographActivity.class).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private CharSequence tip() {
        return ((TextView) app.getLatestPopupWindow().getContentView()).getText();
    }

    /** Gives the TextureView its surface, as a device does; returns the open camera. */
    private Camera preview() throws Exception {
        ((TextureView) view(R.id.texture_view)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        // Reads private fields by name, so renaming cameraController or camera breaks this; null
        // means no camera opened.
        return (Camera) field(field(activity, "cameraController"), "camera");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void back(Activity activity) {
        // Package-visible so PrivacyActivityTest reuses it; the top bar's first touchable is taken
        // as its back button.
        activity.findViewById(R.id.topBar).getTouchables().get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionsTheButtonsOnlyTip() {
        open(false);
        // Each control gets a click and a touch at (5, 5), so whichever it listens to must raise a
        // fresh tip.
        for (int id : new int[] {R.id.qib_switch, R.id.qib_photograph, R.id.qib_album, R.id.camera_focus_view}) {
            Object before = app.getLatestPopupWindow();
            view(id).performClick();
            view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            assertNotSame(before, app.getLatestPopupWindow());
            assertEquals("请先授权", tip());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        back(activity);
    }

    private void answerPermissions(int result) {
        open(false);
        view(R.id.qib_start).performClick();
        // -1 is the positive button; idling lets the main-thread work queued by the click finish
        // before the request is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        var request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // 0 is PERMISSION_GRANTED; the shadow grant comes first so checks made while handling the
        // result see the permissions held.
        if (result == 0) {
            app.grantPermissions(PERMISSIONS);
        }
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {result, result});
    }

    @Test
    public void grantingStartsThePreviewAndRefusingChangesNothing() throws Exception {
        // Refusal keeps the permission hint; each answerPermissions call builds a fresh screen, so
        // the grant starts clean.
        answerPermissions(-1);
        assertEquals(View.VISIBLE, view(R.id.tv_permission).getVisibility());
        answerPermissions(0);
        assertEquals(View.GONE, view(R.id.qib_start).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.qib_photograph).getVisibility());
        // preview() needs the listener the screen registers when it starts the preview, so a
        // screen that never started would fail here.
        assertTrue(shadowOf(preview()).isPreviewing());
    }

    @Test
    public void permissionsGrantedOutsideStartThePreviewOnReturnThenSwitchAndClosingRelease() throws Exception {
        open(false);
        app.grantPermissions(PERMISSIONS);
        // Permissions granted while the screen is away must take effect through this stop, restart
        // and resume cycle.
        controller.pause().stop().restart().start().resume();
        Camera back = preview();
        assertTrue(shadowOf(back).isPreviewing());
        view(R.id.qib_switch).performClick();
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Nothing new opens here, since a camera is held; preview() only fetches the front one.
        Camera front = preview();
        assertTrue(shadowOf(front).isPreviewing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(front).isReleased());
    }

    @Test
    public void shutterHandsThePhotoToRecognitionWhichShowsIt() throws Exception {
        open(true);
        preview();
        view(R.id.qib_photograph).performClick();
        // The shutter must finish the screen, having started recognition with the saved file's
        // path.
        assertTrue(activity.isFinishing());
        String path = shadowOf(activity).getNextStartedActivity().getStringExtra("path");
        assertTrue(new File(path).isFile());
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The saved bytes are swapped for a real 4×4 PNG so setImageURI has something it can
            // decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecognitionActivity.Companion.start(activity, path);
        Activity recognition = Robolectric.buildActivity(RecognitionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) recognition.findViewById(R.id.iv_picture)).getDrawable());
        back(recognition);
    }

    @Test
    public void withoutACameraTheFlashStaysOffAndTheShutterReportsTheFailure() throws Exception {
        open(true);
        // Cameras are cleared after opening the screen, so when the surface arrives no camera is
        // found and camera stays null.
        ShadowCamera.clearCameraInfo();
        preview();
        ImageView flash = (ImageView) view(R.id.qib_flash);
        flash.performClick();
        // setFlash returns false with no camera, so the button stays unselected with the off icon.
        assertFalse(flash.isSelected());
        assertEquals(dfpt.fzgh.itchy.R.mipmap.ic_photograph_flash_f, shadowOf(flash.getDrawable()).getCreatedFromResId());
        // With no camera the shutter reports the error as a tip and the screen stays open.
        view(R.id.qib_photograph).performClick();
        assertEquals("拍摄异常！", tip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapFocusesThereAndTheSquareHidesWhenFocusingEndsAndFlashTurnsOn() throws Exception {
        open(true);
        Camera camera = preview();
        // The camera must claim focus-area support, or focusAt sets no area.
        shadowOf(camera.getParameters()).setMaxNumFocusAreas(1);
        View focusView = view(R.id.camera_focus_view);
        // Laid out 200×400, the tap at (150, 100) maps to camera point (500, -500), and the ±100
        // square gives the rect below.
        focusView.layout(0, 0, 200, 400);
        focusView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 100, 0));
        assertEquals("Rect(400, -600 - 600, -400)", camera.getParameters().getFocusAreas().get(0).rect.toString());
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        focusView.draw(new Canvas(bitmap));
        // y 40 is the top edge of the square around the tap (100 - 60), so a drawn pixel there
        // shows it; after autofocus ends the same pixel must be clear.
        assertNotEquals(0, bitmap.getPixel(150, 40));
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        bitmap.eraseColor(0);
        focusView.draw(new Canvas(bitmap));
        assertEquals(0, bitmap.getPixel(150, 40));
        ImageView flash = (ImageView) view(R.id.qib_flash);
        flash.performClick();
        assertTrue(flash.isSelected());
        assertEquals("on", camera.getParameters().getFlashMode());
        assertEquals(dfpt.fzgh.itchy.R.mipmap.ic_photograph_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void albumOpensThePickedPictureAndCancellingStays() throws Exception {
        open(true);
        preview();
        view(R.id.qib_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // The URI string itself becomes the path extra, and the screen finishes after handing it
        // on.
        assertEquals("content://media/1", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }
}
