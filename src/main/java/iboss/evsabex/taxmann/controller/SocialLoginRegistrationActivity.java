/*
 * Collects a social sign-in user's name, email and mobile number, registers them with the server,
 * then confirms the number by OTP. onCreate fills the form from the launching intent's extras, and
 * the submit listener validates the fields and calls callSocialUserFreshRegistration. On response
 * code 1 that method stores the user in MySharedPrefs and opens showDialog, which at once requests
 * an OTP through getResentOTPResponse. When that request succeeds, setOTPValue registers an
 * SmsReceiver whose listener copies the SMS digits into the dialog's OTP field. Submitting the OTP
 * calls startTokenWebApi, which on success opens MainActivity and finishes this screen, while
 * onDestroy unregisters whichever receiver setOTPValue left in broadCastReceiver.
 */
package iboss.evsabex.taxmann.controller;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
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
import iboss.evsabex.taxmann.model.LoginResponse;
import iboss.evsabex.taxmann.model.SocialFreshUser;
import iboss.evsabex.taxmann.model.SocialLoginResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;

import retrofit2.Call;

/**
 * Registration Screen from Social Account, takes the mobile no and verifies it by OTP
 */

public class SocialLoginRegistrationActivity extends AppCompatActivity {

    /**
     * These view fields are filled by SocialLoginRegistrationActivity_ViewBinding when
     * ButterKnife.bind runs, so they are null until onCreate has bound them.
     */
    EditText firstName;
    EditText lastName;
    EditText emailAddress;
    EditText mobileNo;
    TextView submitBtn;
    LinearLayout progressBarLayout;
    /**
     * These come from the launching intent's extras, and any of them is null when the matching
     * extra is absent.
     */
    String userName, providerName, providerId, email, token;
    /**
     * Holds the one receiver currently registered; setOTPValue replaces it, and onDestroy
     * unregisters it.
     */
    private SmsReceiver broadCastReceiver;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_submit_popup);
        // The binding looks views up in the window's decor view, so it must run after
        // setContentView or the required-view lookup fails.
        ButterKnife.bind(this);

        intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("user_name");
            providerName = intent.getStringExtra("provider_name");
            providerId = intent.getStringExtra("provider_id");
            email = intent.getStringExtra("email");
            token = intent.getStringExtra("token");
        }
        /**
         * it will hold the first and last name from user name
         */
        String[] details = (userName == null ? "" : userName).split("\\s+");
        firstName.setText(details[0]);
        lastName.setText(details.length > 1 ? details[1] : "");
        emailAddress.setText(email);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failing field, so only that field
                // shows an error. Email emptiness is tested untrimmed, but the pattern test uses
                // the trimmed text.
                if (firstName.getText().toString().trim().isEmpty()) {
                    firstName.setError("Enter your first name");
                } else if (lastName.getText().toString().trim().isEmpty()) {
                    lastName.setError("Enter your last name");
                } else if (emailAddress.getText().toString().isEmpty()) {
                    emailAddress.setError("Please enter email id");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress.getText().toString().trim()).matches()) {
                    emailAddress.setError("Please enter valid email address");
                } else if (mobileNo.getText().toString().trim().isEmpty()) {
                    mobileNo.setError("Enter your phone number");
                } else if (mobileNo.getText().toString().trim().length() < 10) {
                    mobileNo.setError("Phone number should be atleast 10 digits");
                } else {
                    String fname = firstName.getText().toString().trim();
                    String lname = lastName.getText().toString().trim();
                    String emailAddr = emailAddress.getText().toString().trim();
                    String mobile = mobileNo.getText().toString().trim();

                    SocialFreshUser freshuser = new SocialFreshUser(emailAddr, fname, lname, mobile);
                    // The first argument is the email from the intent, not the edited one; the
                    // edited address travels inside freshuser.
                    callSocialUserFreshRegistration(email, providerName, providerId, token, freshuser);

                }
            }
        });

    }

    /**
     * Builds a full-screen OTP dialog. Its local progressBarLayout hides the activity field, so
     * the resend spinner appears in the dialog, while startTokenWebApi shows the activity's own
     * spinner.
     */
    public void showDialog(final String mob_no, final String emailID) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.otp_popup);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView submitOTP = (TextView) dialog.findViewById(R.id.submit_btn);
        TextView resendotp = (TextView) dialog.findViewById(R.id.resend_otp);
        final LinearLayout progressBarLayout = (LinearLayout) dialog.findViewById(R.id.progress_bar);
        final EditText otp = (EditText) dialog.findViewById(R.id.otp);
        final EditText mobileno = (EditText) dialog.findViewById(R.id.mobile_no);
        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResentOTPResponse(progressBarLayout, mob_no, emailID, otp);
            }
        });
        submitOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.getText().toString().isEmpty()) {
                    otp.setError("Please enter OTP");
                } else {
                    // Sends the number currently in the dialog's mobile field, which the user may
                    // have changed, rather than mob_no.
                    startTokenWebApi(mobileno.getText().toString(), otp.getText().toString(), dialog);
                }
            }
        });
        // An OTP is requested as soon as the dialog is built, before it is shown, so opening the
        // dialog always triggers one request.
        getResentOTPResponse(progressBarLayout, mob_no, emailID, otp);
        mobileno.setText(mob_no);
        // Taps outside the dialog do not close it, so the user stays in the OTP step until it
        // succeeds.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only response code 1 arms SMS capture through setOTPValue. Any other code shows the server's
     * message, and a null body, as Retrofit returns for non-2xx replies, shows the HTTP status
     * message. A network failure only hides the spinner and logs the error.
     */
    private void getResentOTPResponse(final LinearLayout progressbar, String mobileNo, String emailId, final EditText otv) {
        RetrofitEasyApi apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        progressbar.setVisibility(View.VISIBLE);
        Call<GeneralResponse> call = apiService.getResentOTPResponse(emailId, mobileNo);
        call.enqueue(new retrofit2.Callback<GeneralResponse>() {

            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                progressbar.setVisibility(View.INVISIBLE);
                GeneralResponse generalResponse = response.body();
                if (generalResponse != null && generalResponse.getResponseCode() == 1) {
                    Log.d("Token Activity page", " Successful value : " + generalResponse.getResponseMessage());
                    setOTPValue(otv);
                } else {
                    if (generalResponse != null) {
                        Log.d("Token Activity page ", "response code : " + generalResponse.getResponseCode());
                        Toast.makeText(SocialLoginRegistrationActivity.this, generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SocialLoginRegistrationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("Token Activity page", t.toString());
                progressbar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Unregisters any earlier receiver before registering a new one, so repeated resend successes
     * do not leave several receivers registered.
     */
    public void setOTPValue(final EditText otv_value) {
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
                Toast.makeText(SocialLoginRegistrationActivity.this, "Message: " + messageText, Toast.LENGTH_LONG).show();

                // keep only the digits of the SMS as the OTP
                String otp = messageText.trim().replaceAll("\\D+", "");
                Log.v("OTP", otp);
                otv_value.setText(otp);
                // Relative compound drawables need API 17, so the success mark appears only from
                // that level up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    otv_value.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.success, 0);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; the null check covers the case where no OTP request
        // succeeded and no receiver was registered.
        if (broadCastReceiver != null) {
            unregisterReceiver(broadCastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Sends the fresh-user details with the provider data and access token. Code 1 stores the
     * session and opens the OTP dialog, code 2 marks the mobile number as rejected, and anything
     * else shows a toast.
     */
    public void callSocialUserFreshRegistration(final String email, final String provider_name, final String providerId, String accessToken, final SocialFreshUser socialFreshUser) {
        RetrofitEasyApi apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        progressBarLayout.setVisibility(View.VISIBLE);
        Call<SocialLoginResponse> call = apiService.getSocialUserFreshResponse(Constants.Content_type, provider_name, providerId, email, accessToken, socialFreshUser);
        call.enqueue(new retrofit2.Callback<SocialLoginResponse>() {

            @Override
            public void onResponse(Call<SocialLoginResponse> call, retrofit2.Response<SocialLoginResponse> response) {
                progressBarLayout.setVisibility(View.INVISIBLE);
                SocialLoginResponse socialResponse = response.body();
                if (socialResponse != null && socialResponse.getResponseCode() == 1) {
                    LoginResponse loginResponse = new LoginResponse();
                    // Integer.valueOf throws NumberFormatException if the server's user id is not
                    // a decimal integer.
                    loginResponse.setUser_Id(Integer.valueOf(socialResponse.getUserid()));
                    loginResponse.setEmailid(socialFreshUser.getEmail());
                    loginResponse.setUserName(socialFreshUser.getFname() + " " + socialFreshUser.getLname());
                    loginResponse.setAlternateEmailid(socialFreshUser.getEmail());
                    loginResponse.setMobile_no(socialFreshUser.getMobile());

                    /**
                     * it will store the login user details into shared preferences*/
                    MySharedPrefs.INSTANCE.putUserCredential(loginResponse);
                    MySharedPrefs.INSTANCE.putSkipTime(0L);
                    MySharedPrefs.INSTANCE.putPassword(socialResponse.getPassword());
                    MySharedPrefs.INSTANCE.putUserID(socialResponse.getUserid());
                    // Matching ignores case, and every provider other than "facebook" is recorded
                    // as GoogleAccount; a null provider name throws here.
                    if (provider_name.equalsIgnoreCase("facebook")) {
                        MySharedPrefs.INSTANCE.putLoginType("FacebookAccount");
                    } else {
                        MySharedPrefs.INSTANCE.putLoginType("GoogleAccount");
                    }
                    // Passes the untrimmed mobile text but the trimmed email.
                    showDialog(mobileNo.getText().toString(), emailAddress.getText().toString().trim());

                } else if (socialResponse != null && socialResponse.getResponseCode() == 2) {
                    // The number is cleared before the error is set, so the server's message stays
                    // on an empty field.
                    mobileNo.setText("");
                    mobileNo.setError(socialResponse.getResponseMessage());
                } else {
                    // Uses the server message when a body exists and the HTTP status message
                    // otherwise.
                    Toast.makeText(SocialLoginRegistrationActivity.this, "" + (socialResponse != null ? socialResponse.getResponseMessage() : response.message()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SocialLoginResponse> call, Throwable t) {
                Log.e("error", t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Confirms the OTP for the given number and uses the activity's progress layout, not the
     * dialog's.
     */
    private void startTokenWebApi(final String mobileNo, String otp, final Dialog dialog) {
        RetrofitEasyApi apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        progressBarLayout.setVisibility(View.VISIBLE);
        Call<GeneralResponse> call = apiService.getOTPSentResponse(mobileNo, otp);
        call.enqueue(new retrofit2.Callback<GeneralResponse>() {

            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                progressBarLayout.setVisibility(View.INVISIBLE);
                GeneralResponse generalResponse = response.body();
                Log.d("Token Activity page ", "Token errorBody code: " + response.errorBody());
                if (generalResponse != null && generalResponse.getResponseCode() == 1) {
                    Log.d("Token Activity page", " Successful value : " + generalResponse.getResponseCode());
                    Toast.makeText(SocialLoginRegistrationActivity.this, "Registration successful " + generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    Intent starRegister = new Intent(SocialLoginRegistrationActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // MainActivity in the task, if one is there.
                    starRegister.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(starRegister);
                    // Dismisses the dialog before finish so it is closed while its window is still
                    // attached.
                    dialog.dismiss();
                    finish();
                } else {
                    if (generalResponse != null) {
                        Log.d("Token Activity page ", "response code : " + generalResponse.getResponseCode());
                        Toast.makeText(SocialLoginRegistrationActivity.this, generalResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SocialLoginRegistrationActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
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
}
