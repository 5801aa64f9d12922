/*
 * Confirms a mobile number by OTP. onCreate reads the number and email from the intent, applies
 * the font and registers an SMS receiver at once, so an incoming code fills the OTP field. The
 * send button validates the field and calls startTokenWebApi, which on code 1 opens LoginActivity.
 * The try-again button clears the field and calls getResentOTPResponse, which re-arms the receiver
 * on success. broadCastReceiver is shared by setOTPValue and onDestroy, so only one receiver stays
 * registered, and it is released with the activity.
 */
package iboss.evsabex.taxmann.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.Transport.SmsReceiver;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.utils.Utils;

import retrofit2.Call;

/**
 * The activity is its own click listener, and onClick tells the two buttons apart by identity.
 */
public class TokenActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout progressBarLayout;
    EditText tv_otp;
    Button tv_sendOtp;
    TextView tv_notReceived;
    TextView tv_tryAgain;
    TextView title;
    private SmsReceiver broadCastReceiver;
    /**
     * Both values come from intent extras, may be null and are passed to the API unchanged.
     */
    private String mobileNo;
    private String emailId;
    private Context mContext;


    /**
     * it will get called to initialize the UI and set the click event
     *
     * @param savedInstanceState
     * @return void
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.token_activity);
        ButterKnife.bind(this);
        // Kept so the anonymous callbacks can build toasts and intents from this activity.
        mContext = this;
        mobileNo = getIntent().getStringExtra("mobile");
        emailId = getIntent().getStringExtra("email_Id");
        applyFonts();
        // Returning false lets the EditText handle the touch as usual.
        tv_otp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The receiver is armed here without waiting for a resend, unlike the social flow, which
        // arms it only after an OTP request succeeds.
        setOTPValue();
        tv_sendOtp.setOnClickListener(this);
        tv_tryAgain.setOnClickListener(this);

    }

    /**
     * Unregisters any earlier receiver before registering a new one, so calls from onCreate and
     * from each resend success never stack receivers.
     */
    private void setOTPValue() {
        if (broadCastReceiver != null) {
            unregisterReceiver(broadCastReceiver);
        }
        broadCastReceiver = null;
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        broadCastReceiver = new SmsReceiver();
        registerReceiver(broadCastReceiver, filter);
        SmsReceiver.bindListener(new SmsReceiver.SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                Log.d("Text", messageText);
                Toast.makeText(mContext, "Message: " + messageText, Toast.LENGTH_LONG).show();

                // keep only the digits of the SMS as the OTP
                String otp = messageText.trim().replaceAll("\\D+", "");
                Log.v("OTP", otp);
                tv_otp.setText(otp);
                // The success mark needs API 17 for relative drawables, so it is skipped on older
                // devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tv_otp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.success, 0);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (broadCastReceiver != null) {
            unregisterReceiver(broadCastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the send button runs validation; the try-again path skips it.
        if (v == tv_sendOtp) {
            if (checkValidation()) {
                startTokenWebApi();
            }
        } else if (v == tv_tryAgain) {
            // Clears both the text and any success mark before asking for a new code.
            tv_otp.setText("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tv_otp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            getResentOTPResponse();

        }
    }

    /**
     * it will check the edittext validation
     *
     * @return Boolean
     */
    private Boolean checkValidation() {
        // Both tests use the trimmed text: "   " fails as blank, "1234" fails as too short, and
        // "12345" passes.
        if (tv_otp.getText().toString().trim().isEmpty()) {
            tv_otp.setError("This field can not be blank ");
            Utils.requestFocus(tv_otp, getWindow());
            return false;
        } else if (tv_otp.getText().toString().trim().length() < 5) {
            tv_otp.setError("OTP must be greater than 4 digits");
            Utils.requestFocus(tv_otp, getWindow());
            return false;
        }
        return true;
    }

    /**
     * it will call web api to get the otp response
     *
     * @return void
     */
    private void startTokenWebApi() {
        RetrofitEasyApi apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        progressBarLayout.setVisibility(View.VISIBLE);
        // Sends the OTP text untrimmed, even though validation trimmed it.
        Call<GeneralResponse> call = apiService.getOTPSentResponse(mobileNo, tv_otp.getText().toString());
        call.enqueue(new retrofit2.Callback<GeneralResponse>() {

            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                progressBarLayout.setVisibility(View.INVISIBLE);
                GeneralResponse generalResponse = response.body();
                Log.d("Token Activity page ", "Token errorBody code: " + response.errorBody());
                if (generalResponse != null && generalResponse.getResponseCode() == 1) {
                    Log.d("Token Activity page", " Successful value : " + generalResponse.getResponseCode());
                    Toast.makeText(mContext, "Registration successful " + generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // LoginActivity in the task; this activity does not call finish here.
                    Intent starRegister = new Intent(mContext, LoginActivity.class);
                    starRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(starRegister);
                } else {
                    if (generalResponse != null) {
                        Log.d("Token Activity page ", "response code : " + generalResponse.getResponseCode());
                        Toast.makeText(mContext, generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("Token Activity page", t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
                // Unlike the resend call, a network failure here also shows a toast.
                Toast.makeText(mContext, "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * it will call web api to get the resend otp response
     *
     * @return void
     */
    private void getResentOTPResponse() {
        RetrofitEasyApi apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        progressBarLayout.setVisibility(View.VISIBLE);
        Call<GeneralResponse> call = apiService.getResentOTPResponse(emailId, mobileNo);
        call.enqueue(new retrofit2.Callback<GeneralResponse>() {

            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                progressBarLayout.setVisibility(View.INVISIBLE);
                GeneralResponse generalResponse = response.body();
                Log.d("Token Activity page ", "resend Token errorBody code: " + response.errorBody());
                if (generalResponse != null && generalResponse.getResponseCode() == 1) {
                    Log.d("Token Activity page", " Successful value : " + generalResponse.getResponseMessage());
                    // A successful resend re-arms SMS capture, replacing the current receiver.
                    setOTPValue();
                } else {
                    if (generalResponse != null) {
                        Log.d("Token Activity page ", "response code : " + generalResponse.getResponseCode());
                        Toast.makeText(mContext, generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("Token Activity page", t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * this method is used to set the typeface
     *
     * @return void
     */
    public void applyFonts() {
        // createFromAsset throws if the font file is missing from assets, which would stop
        // onCreate.
        Typeface helveticaLight = Typeface.createFromAsset(getAssets(), "HelveticaLT-Light.ttf");
        title.setTypeface(helveticaLight);
        tv_otp.setTypeface(helveticaLight);
        tv_sendOtp.setTypeface(helveticaLight);
        tv_tryAgain.setTypeface(helveticaLight);

    }
}
