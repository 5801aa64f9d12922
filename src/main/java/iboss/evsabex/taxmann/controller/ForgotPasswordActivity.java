/*
 * Asks the server to send a forgotten password for an entered email address. A submit tap first
 * checks for a network connection, then requires a non-blank, well-formed trimmed email, and only
 * then sends the request through the Retrofit client while a progress layout is shown. The request
 * runs asynchronously; a response code of 1 shows a toast and closes the screen, any other body
 * shows the server's message, and a missing body or transport failure shows a generic toast.
 * Cancel simply closes the screen.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener{

    /**
     * Has no binding annotation, yet ForgotPasswordActivity_ViewBinding assigns it from the
     * progress_bar id, so it is only usable after ButterKnife.bind.
     */
    LinearLayout progressBarLayout;
    @BindView(R.id.enterMailId)
    EditText emailidET;
    @BindView(R.id.submit_Btn)
    Button submitBtn;
    @BindView(R.id.cancel_Btn)
    Button cancelBtn;
    @BindView(R.id.titleForgot)
    TextView changePswTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        // All view fields stay null until this call, so it must come before applyFonts and the
        // listener setup below.
        ButterKnife.bind(this);

        applyFonts();

        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        // Views are compared by identity, so only the two bound buttons are handled and any other
        // view is ignored.
        if(v == cancelBtn){

            finish();
        }else if(v == submitBtn){

            // Without a connection no validation runs; the user only sees the network toast.
            if(Utils.haveNetworkConnection(this)) {
                // Blank is checked before format so an empty field gets its own message; both
                // checks and the request use the trimmed text, so surrounding spaces are accepted.
                if (emailidET.getText().toString().trim().isEmpty()) {
                    emailidET.setError("email can not be blank");
                    Utils.requestFocus(emailidET, getWindow());
                } else if (!Utils.isValidEmail(emailidET.getText().toString().trim())) {
                    emailidET.setError("email format does not match");
                    Utils.requestFocus(emailidET, getWindow());
                }else {

                    callForgotPassword(emailidET.getText().toString().trim());
                }
            }else {
                Toast.makeText(ForgotPasswordActivity.this, getResources().getText(R.string.network_connection), Toast.LENGTH_SHORT).show();
            }

        }

    }

    public void callForgotPassword(String mailId){
        RetrofitEasyApi api = ApiClient.getClient().create(RetrofitEasyApi.class);
        // The progress layout is shown before the call is queued and hidden again in both
        // callbacks, so each outcome removes it.
        progressBarLayout.setVisibility(View.VISIBLE);
        Call<GeneralResponse> call = api.getForgotPassword(mailId);

        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them touch views and show toasts directly.
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                progressBarLayout.setVisibility(View.INVISIBLE);
                Log.d("Forgot password", "Token errorBody code: " + response.errorBody());

                // Retrofit gives a null body for non-success HTTP statuses or an empty body, which
                // sends control to the last branch.
                GeneralResponse generalResponse = response.body();
                // Code 1 is the only success case; the message is appended to the toast and the
                // screen closes.
                if (generalResponse != null && generalResponse.getResponseCode()==1) {
                    Log.d("Forgot password", "Token value : " + generalResponse.getResponseMessage());
                    Toast.makeText(ForgotPasswordActivity.this, "Password sent at Registered Mobile "+generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                } else if (generalResponse  != null) {
                    Log.d("Forgot password ", "response code : " + generalResponse.getResponseCode());
                    Toast.makeText(ForgotPasswordActivity.this, generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Falls back to the HTTP status message; the empty-string concatenation turns
                    // a null message into the text "null" instead of throwing.
                    Toast.makeText(ForgotPasswordActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // On a transport failure the spinner is hidden and a toast tells the user.
                Log.e("Regis", t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
                Toast.makeText(ForgotPasswordActivity.this, "failed", Toast.LENGTH_SHORT).show();
            }
        });

    }


    public void applyFonts(){
        // Each call loads the font file from assets again, so four Typeface objects are created
        // for the same file.
        changePswTitle.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaLT-Light.ttf"));
        emailidET.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaLT-Light.ttf"));
        submitBtn.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaLT-Light.ttf"));
        cancelBtn.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaLT-Light.ttf"));
    }
}
