/*
 * AsyncTask that runs one AllWebRequests call off the main thread and passes the resulting string
 * to the delegate on the main thread. The call is chosen by a request-type string in params[0].
 * Unless refresh is set, a non-cancelable progress dialog is shown before the call and dismissed
 * after it. Callers must set delegate before execute. Params go in the order type, endpoint,
 * activity, then the call's extra arguments.
 */
package iboss.evsabex.taxmann.Transport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import iboss.evsabex.taxmann.controller.Core.AsyncResponse;
import iboss.evsabex.taxmann.webrequests.AllWebRequests;

import org.json.JSONObject;

public class WebRequestAsyncTask extends AsyncTask {
    public AsyncResponse delegate = null;
    private ProgressDialog Dialog;
    public boolean refresh = false;
    public Context context;

    public WebRequestAsyncTask(Context context) {
        this.context = context;
    }

    public WebRequestAsyncTask(Context context, boolean refresh) {
        this.context = context;
        this.refresh = refresh;
    }

    protected void onPreExecute() {
        if (refresh == false) {
            Dialog = new ProgressDialog(context);
            Dialog.setMessage("Please wait..");
            Dialog.setCancelable(false);
            Dialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        AllWebRequests allWebRequests;
        String requestType = (String) params[0];
        String endPoint = (String) params[1];
        // With refresh true, params[2] is not read here and the request is built without an
        // activity.
        Activity activity = refresh ? null : (Activity) params[2];
        allWebRequests = new AllWebRequests(endPoint, activity);
        // Type strings are case-sensitive, with "post" and "put" lowercase and the rest
        // capitalized. An unknown type returns an empty string.
        if (requestType.equals("Login")) {
            String userName = (String) params[3];
            String authToken = (String) params[4];
            return allWebRequests.login(userName, authToken);
        } else if (requestType.equals("Get")) {
            return allWebRequests.getCases();
        } else if (requestType.equals("Delete")) {
            return allWebRequests.delete();
        } else if (requestType.equals("post")) {
            return allWebRequests.post((JSONObject) params[3]);
        } else if (requestType.equals("put")) {
            return allWebRequests.put((JSONObject) params[3]);
        }
        else if (requestType.equals("Logout")) {
            return allWebRequests.logout();
        }
        else if (requestType.equals("Splash")) {
            // Splash reads the activity even when refresh is true and rebuilds AllWebRequests with
            // the three-argument constructor before logging in.
            activity = (Activity) params[2];
            String userName = (String) params[3];
            String authToken = (String) params[4];
            allWebRequests = new AllWebRequests(activity, endPoint, true);
            return allWebRequests.login(userName, authToken);
        } else {
            return "";
        }
    }

    protected void onPostExecute(Object result) {
        if (refresh == false) {
            Dialog.dismiss();
        }
        // The result is cast to String, so a non-String return from the selected call would throw
        // ClassCastException here.
        delegate.useResponseData((String) result);
    }
}
