/*
 * Drives WebRequestAsyncTask against a local HttpServer that echoes each request's method, path
 * and body, so each asserted string shows what a request type sends. Login and Splash post the
 * user name and token, Get and Delete send no body, post and put send the JSON object, and Logout
 * posts an empty body. An unknown type hands back an empty string. It also checks that a progress
 * dialog shows and closes around a task, and that the refresh flag suppresses it.
 */
package iboss.evsabex.taxmann.Transport;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import iboss.evsabex.taxmann.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** WebRequestAsyncTask sends each request type through AllWebRequests and hands the body back. */
@RunWith(RobolectricTestRunner.class)
public class WebRequestAsyncTaskTest {

    /** Runs one task to its end and returns what its delegate was handed. */
    private static String run(WebRequestAsyncTask task, Object... params) throws InterruptedException {
        // A one-slot array lets the lambda store the answer. The wait ends once it is non-null, so
        // a task that never calls its delegate fails after waitFor's 30 seconds.
        String[] handed = new String[1];
        task.delegate = response -> handed[0] = response;
        task.execute(params);
        AppRun.waitFor(params[0] + " response", () -> handed[0] != null);
        return handed[0];
    }

    @Test
    public void eachTypeSendsItsRequestAndHandsTheBodyToTheDelegate() throws Exception {
        // An end point that answers with what it was sent: method, path and body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The echo is built as method, URI and body joined by spaces, so a bodiless request
            // ends in one trailing space, as in "GET /cases ".
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(answer); }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Activity activity = AppRun.launch();

            WebRequestAsyncTask login = new WebRequestAsyncTask(activity);
            String[] handed = new String[1];
            login.delegate = response -> handed[0] = response;
            login.execute("Login", url + "/login", activity, "asha", "tok-1");
            // The dialog is read right after execute, before the looper has delivered any result,
            // so it must already be showing; it has to be closed once the delegate has its answer.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
            assertTrue(AppRun.screenText(dialog.getWindow().getDecorView()).contains("Please wait.."));
            AppRun.waitFor("the login response", () -> handed[0] != null);
            assertEquals("POST /login {\"UserName\":\"asha\",\"AuthToken\":\"tok-1\"}", handed[0]);
            assertFalse(dialog.isShowing());

            assertEquals("GET /cases ", run(new WebRequestAsyncTask(activity), "Get", url + "/cases", activity));
            assertEquals("DELETE /cases/7 ", run(new WebRequestAsyncTask(activity), "Delete", url + "/cases/7", activity));
            assertEquals("POST /cases {\"Title\":\"new\"}", run(new WebRequestAsyncTask(activity), "post", url + "/cases",
                    activity, new JSONObject().put("Title", "new")));
            assertEquals("PUT /cases/7 {\"Title\":\"renamed\"}", run(new WebRequestAsyncTask(activity), "put", url + "/cases/7",
                    activity, new JSONObject().put("Title", "renamed")));
            assertEquals("POST /logout ", run(new WebRequestAsyncTask(activity), "Logout", url + "/logout", activity));
            // An unrecognised type hands the delegate an empty string.
            assertEquals("", run(new WebRequestAsyncTask(activity), "Fetch", url + "/cases", activity));

            // With refresh no progress dialog shows; Splash still logs in with the activity it is given.
            Dialog lastShown = ShadowDialog.getLatestDialog();
            // Splash gets the activity as its third parameter and the name and token after it, and
            // still sends the same login body as Login.
            assertEquals("POST /splash {\"UserName\":\"asha\",\"AuthToken\":\"tok-2\"}",
                    run(new WebRequestAsyncTask(activity, true), "Splash", url + "/splash", activity, "asha", "tok-2"));
            assertEquals("GET /cases ", run(new WebRequestAsyncTask(activity, true), "Get", url + "/cases", null));
            // Same instance as before both refresh runs, so neither of them opened a dialog.
            assertSame(lastShown, ShadowDialog.getLatestDialog());
        } finally {
            server.stop(0);
        }
    }
}
