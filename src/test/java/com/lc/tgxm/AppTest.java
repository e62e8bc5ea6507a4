package com.lc.tgxm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.tgxm.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the replacement server runs in-process and tgxm.server points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server is started on first use and shared by every test in the JVM. Users
     * registered by one test stay on it.
     */
    protected static ApiServer server;
    /**
     * Seeds phone numbers at (nanoTime % 10000) * 1000. A seed of 1234 gives 1234000, so the first
     * phone is 13901234001, and the value stays within 8 digits.
     */
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 10000) * 1000);

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        // Reset before every test because answering() and some tests point the property elsewhere.
        System.setProperty("tgxm.server", server.url());
    }

    /** runs the main looper until cond holds: requests answer from a worker thread */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper callbacks posted by worker threads before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            // Fails after 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** waits for a toast with this text */
    protected static void waitForToast(String text) throws Exception {
        // Only the latest toast counts. A matching toast still latest from an earlier step passes
        // at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** the intent of the screen this activity started, which must be of this class */
    protected static Intent started(Activity activity, Class<?> cls) {
        Intent intent = next(activity);
        // If nothing was started, intent is null and this throws.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** the text view under view that shows this text, or null */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        TextView found = null;
        // Depth-first search that stops at the first match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** the row at this adapter position, scrolled into view once the list has it */
    protected static View row(RecyclerView rv, int position) throws Exception {
        waitFor(() -> {
            // Scrolls only once the adapter holds that position, and keeps waiting until the
            // holder is bound.
            if (rv.getAdapter().getItemCount() > position) rv.scrollToPosition(position);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String newPhone() {
        // Counter 1234001 gives "13901234001".
        return "139" + String.format("%08d", phones.incrementAndGet());
    }

    /** a POST straight to the server, as another client would make it */
    protected static JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        // A blocking call on the test thread; the reply body must be JSON.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** a server that keeps the last request's path and form and answers every request with this reply; the app is pointed at it */
    protected static HttpServer answering(Map<String, String> form, String[] path, String reply) throws Exception {
        // Port 0 picks a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            path[0] = ex.getRequestURI().getRawPath();
            // form keeps only the last request's fields.
            form.clear();
            String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                // The body must be url-encoded key=value pairs; keys and values are decoded before
                // they are stored.
                form.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        // Callers must stop the returned server. The next test's @Before points the app back at
        // the shared server.
        System.setProperty("tgxm.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/index.php/interfaces/");
        return http;
    }

    /** registers a new user of this type with this password on the server, returns its phone */
    protected static String register(String type, String password) throws Exception {
        String phone = newPhone();
        // The send-code call always uses type "1", whatever type is registered.
        post("register/send_code", "login", phone, "type", "1");
        post("register/login", "login", phone, "password", password, "sms_code", server.codeFor(phone), "type", type,
                "institutions_id", "0");
        return phone;
    }

    /** a new student, logged in as the app does it after a login; returns the user id */
    protected static String login() throws Exception {
        return login("1");
    }

    /** a new user of this type, logged in as the app does it after a login; returns the user id */
    protected static String login(String type) throws Exception {
        String phone = register(type, "123456");
        String id = post("auth/login", "login", phone, "password", "123456").getString("user_id");
        // Only the id is stored; the user type is left as it was.
        BaseApplication.BasePreferences.putUserId(id);
        return id;
    }
}
