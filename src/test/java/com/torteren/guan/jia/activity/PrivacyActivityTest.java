/*
 * Runs the privacy screen against a local HTTP server whose address goes into the api.url
 * property, where the request code reads its base address. open records the posted form, checks
 * the title and that one dialog appeared and closed once a page loaded; the tests then check the
 * page the WebView got and the script run afterwards.
 */
package com.torteren.guan.jia.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * The last request body the server received, as URL-encoded form text.
     */
    private String form;

    /** Opens the screen against a policy server on this machine giving that answer, or none. */
    private PrivacyActivity open(int type, String answer, String title) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/getPolicyInfo", exchange -> {
            form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            // The length sent is the answer's char count, so answers stay ASCII, where that equals
            // the byte count.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes(UTF_8));
            exchange.close();
        });
        server.start();
        System.setProperty("api.url", "http://localhost:" + server.getAddress().getPort() + "/");
        // With no answer the server stops right after its port is published, so the request fails
        // to connect.
        if (answer == null) {
            server.stop(0);
        }
        int dialogs = ShadowDialog.getShownDialogs().size();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, new Intent().putExtra("type", type)).setup().get();
        assertEquals(title, ((TextView) activity.topBar.getChildAt(0)).getText());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // Up to 100 rounds of 50 ms; idling the main looper runs results posted from the request
        // thread.
        for (int i = 0; i < 100 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.stop(0);
        return activity;
    }

    @Test
    public void privacyPolicyComesFromTheServer() throws Exception {
        PrivacyActivity activity = open(0, "{\"code\":200,\"obj\":{\"pageUrl\":\"p.html\"}}", "隐私政策");
        assertEquals("https://policy.example/m/p.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("umengid=dfpt.fzgh.itchy&channelId=official", form);
    }

    @Test
    public void bundledPagesOnAnotherCodeOrWithoutServerThenNamesFilledInAndBack() throws Exception {
        // Any code but 200 falls back to the bundled page; for type 1 the umengid field gains
        // .UserRule.
        PrivacyActivity activity = open(1, "{\"code\":404}", "用户协议");
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(form.startsWith("umengid=dfpt.fzgh.itchy.UserRule&"));
        activity = open(0, null, "隐私政策");
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(activity.webView).getLastLoadedUrl());
        // onPageFinished is called by hand, as no page really loads here, to check the script that
        // fills in the name.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(null, null);
        assertEquals("textModify('管家')", shadowOf(activity.webView).getLastEvaluatedJavascript());
        PhotographActivityTest.back(activity);
    }
}
