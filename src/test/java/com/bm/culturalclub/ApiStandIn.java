/*
 * Test helpers that run the app against a local ApiServer. server() starts that server lazily and
 * publishes its base URL in the culturalclub.api.url system property. call() posts forms to the
 * server directly, so a test can compare the server's state with what the screens show. start()
 * runs first in each test and also resets the click debounce and the free disk space; signIn(),
 * open() and tap() then drive the app, while idle() and waitFor() advance Robolectric's main
 * looper so posted work and network answers reach the views. Controllers gathered by open() go to
 * close() when the test ends.
 */
package com.bm.culturalclub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.library.utils.JsonUtil;
import com.bm.stub.ApiServer;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the API stand-in once per test sandbox and points the app at it through the
 * culturalclub.api.url setting; runs the main looper while a reply is on its way.
 */
public final class ApiStandIn {
    /**
     * Shared by every call in one class loader; it is created on first use and never stopped here,
     * so every test in a sandbox talks to the same server and sees its accumulated state.
     */
    private static ApiServer server;

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private ApiStandIn() {
    }

    /**
     * Synchronized so that two threads can't both see null and start two servers. The property is
     * written on every call, not only the first, so a value cleared or changed since then is
     * restored before the app reads it.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("culturalclub.api.url", server.baseUrl());
        return server;
    }

    /** Posts a form to the stand-in as the app would, with the given token; returns the reply envelope. */
    public static JSONObject call(String token, String path, String... keyValues) {
        try {
            // Builds a form body from alternating key and value arguments: ("a", "1", "b", "x y")
            // gives a=1&b=x+y. Only the values are URL-encoded, so keys must already be form-safe.
            // An odd count makes keyValues[i + 1] throw, and the catch turns that into an
            // AssertionError.
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            // The path is concatenated straight onto baseUrl(), so callers pass it without a
            // leading slash, for example user/login.do.
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            // With output enabled, writing to the stream below sends the request as a POST that
            // carries the form as its body.
            c.setDoOutput(true);
            // A null token sends no token header, which is how login and visitor queries are made.
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException, which is reported as
            // an AssertionError.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return JSON.parseObject(body);
        } catch (Exception e) {
            // An I/O failure, an HTTP error status from getInputStream or a parse error fails the
            // test at once instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The stand-in, with Butter Knife's click debounce on: it is a static switch turned back on by a
     * posted task, and a test that ended right after a click leaves it off for the next one.
     */
    public static ApiServer start() {
        try {
            // Reflection reaches the private static flag; setBoolean accepts null as the receiver
            // because the field is static.
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field is missing or renamed, test setup fails outright.
            throw new AssertionError(e);
        }
        // the device has room for downloads (Robolectric's file systems report none free)
        ShadowStatFs.registerStats(new File("/"), 1 << 20, 1 << 20, 1 << 20);
        // Returns the same instance server() gives, after the resets above, so a test's @Before
        // needs only this call.
        return server();
    }

    /**
     * Binds FileDownloader's service as Android would. It runs in this process, where a new service would take
     * the downloads' messages the launcher routes once per process straight to the tasks: they go there again.
     */
    public static void bindDownloader() {
        // Robolectric performs no real bind, so the shadow application is told which component and
        // which binder answer this intent; the binder comes from a service that is built and bound
        // right here, in the same process.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(bind));
        // Replaces the flow's receiver on every call, so each test's bind has its download
        // messages passed through a new MessageSnapshotGate.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Destroys the screens a test opened: a late answer then lays none of them out while the next test starts. */
    public static void close(List<? extends ActivityController<? extends Activity>> opened) {
        for (ActivityController<? extends Activity> controller : opened) {
            // Runs each screen down the lifecycle in Android's order, so onPause, onStop and
            // onDestroy all run before the next test begins.
            controller.pause().stop().destroy();
        }
        // Emptied so the same mutable list can be used again; an immutable list would throw here.
        opened.clear();
    }

    /** Signs the app in as the stand-in's user 1 (13800000001); returns the token. */
    public static String signIn() {
        // Shortcut for the default user with its fixed password.
        return signIn("13800000001", "123456");
    }

    /** Signs the app in as the user with this phone, with the user's info as LoginActivity keeps it; returns the token. */
    public static String signIn(String mobile, String pwd) {
        // Logs in with type 1 and no token header; the reply's data carries the token and a user
        // object.
        JSONObject data = call(null, "user/login.do", "type", "1", "mobile", mobile, "pwd", pwd).getJSONObject("data");
        // These three setters put the app in the signed-in state the screens read, without going
        // through LoginActivity, so they must all run before the caller opens a screen.
        MyApplication.getMyApp().setUserToken(data.getString("token"));
        MyApplication.getMyApp().setUserId(data.getJSONObject("user").getString("userId"));
        // The user object is serialized back to text because JsonUtil.getModel takes JSON text,
        // not a parsed object.
        MyApplication.getMyApp().setInfoBean(JsonUtil.getModel(data.getJSONObject("user").toJSONString(), UserInfoBean.class));
        // Returns the same token the app now holds, so the test's direct API calls act as the same
        // user.
        return data.getString("token");
    }

    /** A tap on the view, then the main looper runs what the tap posted (ButterKnife re-enables clicks). */
    public static void tap(android.view.View view) {
        // performClick runs the listener synchronously; whatever the listener posts waits for
        // idle().
        view.performClick();
        idle();
    }

    /** Lets the main looper run for a second of its time (animations, posted work). */
    public static void idle() {
        // Moves the paused main looper's clock forward one second and runs every task due by then,
        // delayed ones included; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The picture code the screen shows, read once its picture has come (each request issues a new one). */
    public static String shownCaptcha(Activity screen) {
        // Declared final so the anonymous condition can read it.
        final android.widget.ImageView picture = screen.findViewById(R.id.iv_code);
        // A drawable on the view means the picture request was answered, so the server has issued
        // a code for this uuid.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
        // The code is read from the server using the app's uuid, not from the picture, so a later
        // picture request would replace it.
        return server().captcha(MyApplication.getMyApp().getUuid());
    }

    /** Idles the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        // The wait is bounded by real time (15000 ms) because answers arrive on other threads.
        // Each pass runs the due main-looper tasks, checks the condition, then sleeps 20 ms, so
        // there are at most about 750 passes.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle() runs only tasks already due and leaves the looper clock where it is; work
                // delayed into the future needs this class's idle() instead.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws, or an interrupt during the sleep, ends the wait as a test
            // failure.
            throw new AssertionError(e);
        }
        // Reached only once the deadline passes without the condition ever holding.
        fail("condition not met in time");
    }

    /**
     * The list has no window in tests, so it is measured exactly 720 px wide and at most 4000 px
     * tall, then laid out, so its rows are bound before one is asked for; a position that doesn't
     * fit within that height gives null.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Casts the found view, so an id that isn't an EditText throws ClassCastException, and an
     * absent id throws NullPointerException.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the current text as a String, with the same cast rules as type().
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first child of the title bar's right container, whatever view the screen put
     * there.
     */
    public static View rightTitleView(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.lib_ll_right)).getChildAt(0);
    }

    public static Intent waitForStart(final Activity activity) {
        // A one-element array lets the anonymous callable pass the intent out, because captured
        // locals must be final.
        final Intent[] next = new Intent[1];
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the value kept is the
                // first non-null one, and the caller owns it afterwards.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Creates, starts and resumes the screen of the intent; the test destroys what it opened. */
    public static Activity open(List<ActivityController<? extends Activity>> opened, Intent intent) {
        // The class is loaded from the intent's component name, so the intent must be explicit;
        // setup() then creates, starts, resumes and shows the screen.
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Recorded before idling, so close() still destroys the screen if a later step fails.
            opened.add(controller);
            // Lets the screen's posted work and animations run for one second before the test
            // touches it.
            ApiStandIn.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that isn't on the classpath fails the test.
            throw new AssertionError(e);
        }
    }
}
