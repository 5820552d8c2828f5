// Stand-in for RxHttp's form request (outside library, obfuscated name).
package j.f.i;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import e.a.a.g.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Posts the form URL-encoded on a new thread, parses the whole body with Gson into the type from
 * b, and posts the outcome to the main thread, dropped once the scope from g is destroyed.
 */
public final class t {
    private final String url;
    private final StringBuilder form = new StringBuilder();
    private Class<?> type;
    private LifecycleOwner scope;

    t(String url) {
        this.url = url;
    }

    /** Adds a form field. */
    public t v(String key, Object value) {
        form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(String.valueOf(value), UTF_8));
        return this;
    }

    public t b(Class<?> type) {
        this.type = type;
        return this;
    }

    public t g(LifecycleOwner scope) {
        this.scope = scope;
        return this;
    }

    /** Sends the request: j(model) then a(), or onError. */
    @SuppressWarnings("unchecked")
    public <T> void c(a<T> observer) {
        new Thread(() -> {
            try {
                T model = (T) new Gson().fromJson(post(), type);
                deliver(() -> {
                    observer.j(model);
                    observer.a();
                });
            } catch (Exception e) {
                deliver(() -> observer.onError(e));
            }
        }).start();
    }

    private void deliver(Runnable result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scope.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                result.run();
            }
        });
    }

    private String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(UTF_8));
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }
}
