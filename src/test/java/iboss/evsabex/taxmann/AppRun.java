package iboss.evsabex.taxmann;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the app from its launcher entry, wait for Retrofit callbacks, read the screen. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the activity that the manifest names as launcher, as the device's launcher would. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return build(type, intent);
    }

    /**
     * Waits until the activity starts another one, then builds and shows that one as the system would; what it fetches
     * at its start (the main screen's categories, say) arrives before the test's first tap, as before a user's.
     */
    public static Activity startNext(Activity from) throws Exception {
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = build(type, intent);
        waitForAnswers();
        return next;
    }

    /** Adds a verified account to the back-end stand-in, logs in with it on the launcher's login screen, returns MainActivity. */
    public static Activity logIn(String first, String email, String password, String plans) throws Exception {
        TestTaxmannApp.server.addUser(first, "Reader", email, String.valueOf(9000000000L + Math.abs(email.hashCode()) % 999999999L),
                password, plans);
        Activity login = launch();
        ((TextView) login.findViewById(com.evsabex.taxmann.R.id.username_id)).setText(email);
        ((TextView) login.findViewById(com.evsabex.taxmann.R.id.user_password_id)).setText(password);
        login.findViewById(com.evsabex.taxmann.R.id.login_in).performClick();
        return startNext(login);
    }

    /** Runs the step with the app pointed at a port where nothing answers, so its requests fail; then points it back. */
    public static <T> T offline(Callable<T> step) throws Exception {
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            return step.call();
        } finally {
            System.setProperty("api.base.url", TestTaxmannApp.server.baseUrl());
        }
    }

    /** Waits until every request the app has sent is answered and its callback has run. */
    public static void waitForAnswers() throws InterruptedException {
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        waitFor("every answer", () -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Retrofit posts its callbacks there). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The text of every shown TextView (hint where empty), one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG under target/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Creates the activity and, unless it finished itself in onCreate (the system then goes no further), shows it. */
    private static Activity build(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (controller.get().isFinishing()) return controller.get();
        return controller.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /** The text of the TextView with this id in an Activity, a Dialog or a View. */
    public static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Runs a second of frames, drawing the window as the display would (the drawer slides as it is drawn). */
    public static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Tells the layout's refresh listener, as the layout does once its spinner animation has been drawn to its end. */
    public static void refresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
