/*
 * The test runner is only the host: Robolectric builds the screen, and the output is its view
 * tree, one view per line, indented two spaces per level, with class, id name, visibility, and
 * text or loaded URL.
 */
package com.torteren.guan.jia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The start, not a test: opens -Dactivity with the extra -Dtype, waits for the policy answer, prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        String name = "com.torteren.guan.jia.activity." + System.getProperty("activity", "PhotographActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name).putExtra("type", Integer.getInteger("type", 0));
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Waits up to 100 rounds of 100 ms, idling the main looper so results posted from other
        // threads run; screens without a webView skip it.
        for (int i = 0; i < 100 && webView != null && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Unnamed views show - as their id, and hidden covers both INVISIBLE and GONE.
        System.out.println(indent + view.getClass().getSimpleName()
                + " " + (view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId()))
                + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view instanceof WebView ? " url=" + shadowOf((WebView) view).getLastLoadedUrl() : ""));
        // The condition fails at once for views that aren't ViewGroups, so leaves print alone.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
