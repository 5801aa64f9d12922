/*
 * Application subclass that sets up the process when it starts. It stores the application context
 * in Globals, initializes Fresco, builds a Retrofit service and sends one asynchronous budget
 * request. The request's callback copies the budget URL, the tab flag and the live flag into
 * public static fields that other code reads. If the response has not arrived yet, failed or had
 * no body, those fields keep their defaults (null and false). The instance is available through a
 * static getter once onCreate has run.
 */
package iboss.evsabex.taxmann;

import android.app.Application;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.AdvertiseResponse;
import iboss.evsabex.taxmann.model.Budget;
import iboss.evsabex.taxmann.utils.Globals;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaxmannApp extends Application {
    public static String url_budget;
    public static boolean tabshowing;
    public static boolean isBudgetLive;
    private static TaxmannApp mInstance;
    public static int InterestedIn;
    public static String imageUrl, Title, NavigateURL;
    RetrofitEasyApi apiService;
    Budget budget;
    List<AdvertiseResponse> advertiseResponse = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        Globals.appContext = getApplicationContext();
        Fresco.initialize(this);

        // apiService must exist before budgetResponse runs, because that method dereferences it
        // straight away.
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);

        budgetResponse();

        // getInstance returns null until this line has run.
        mInstance = this;
    }

    public static synchronized TaxmannApp getInstance() {
        return mInstance;
    }


    public void budgetResponse() {
        Call<Budget> call = apiService.getBudgetResponse();
        call.enqueue(new Callback<Budget>() {

            @Override
            public void onResponse(Call<Budget> call, Response<Budget> response) {

                int statusCode = response.code();
                budget = response.body();
                // A null body, which Retrofit gives for non-successful responses, leaves the
                // static fields at their previous values.
                if (budget != null) {
                    url_budget = budget.getBudgetUrl();
                    tabshowing = budget.isBudgetTab();
                    isBudgetLive = budget.isBudgetLive();
                }
            }

            @Override
            public void onFailure(Call<Budget> call, Throwable t) {
                // Transport errors only show a short toast, and the static budget fields keep
                // their defaults.
                Toast.makeText(getApplicationContext(), "failed", Toast.LENGTH_SHORT).show();
            }


        });
    }
}
