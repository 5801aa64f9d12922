package iboss.evsabex.taxmann.webrequests;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to one end point, each returning the response body as a String ("" when
 * the request fails). Run them off the UI thread, as WebRequestAsyncTask does.
 */
public class AllWebRequests {
    private String endPoint;

    /**
     * The Activity may be null; nothing here needs it.
     */
    public AllWebRequests(String endPoint, Activity context) {
        this.endPoint = endPoint;
    }

    /**
     * Used for the splash-screen login. The flag does not change the request.
     */
    public AllWebRequests(Activity context, String endPoint, boolean splash) {
        this(endPoint, context);
    }

    /**
     * Posts {"UserName": userName, "AuthToken": authToken}.
     */
    public String login(String userName, String authToken) {
        JSONObject body = new JSONObject();
        try {
            body.put("UserName", userName);
            body.put("AuthToken", authToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send("POST", body);
    }

    public String getCases() {
        return send("GET", null);
    }

    public String delete() {
        return send("DELETE", null);
    }

    public String post(JSONObject body) {
        return send("POST", body);
    }

    public String put(JSONObject body) {
        return send("PUT", body);
    }

    /**
     * A POST with an empty body.
     */
    public String logout() {
        return send("POST", null);
    }

    private String send(String method, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endPoint).openConnection();
            connection.setRequestMethod(method);
            if (!method.equals("GET") && !method.equals("DELETE")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write((body != null ? body.toString() : "").getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuilder response = new StringBuilder();
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                response.append(buffer, 0, count);
            }
            reader.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
