/*
 * Runs the sign-up screen: it checks the user's details in the form and sends them to the server,
 * and on success it moves on to the token screen. After the view fields are bound, onCreate sets
 * up keyboard hiding, fonts and the terms checkbox, then sends both buttons to onClick. A submit
 * with a network connection and the box ticked runs checkCredential, fills a RegistrationInputs
 * and calls callRegisterUser. Retrofit's callback then hides the progress overlay and either
 * starts TokenActivity with the mobile and email or shows the server's message.
 */
package iboss.evsabex.taxmann.controller;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.RegistrationInputs;
import iboss.evsabex.taxmann.model.RegistrationResponse;
import iboss.evsabex.taxmann.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout progressBarLayout;
    Button submitBtn;
    Button cancelBtn;
    CheckBox cb_termAndCond;
    EditText firstName;
    EditText lastname;
    EditText mobileNo;
    EditText emailId;
    EditText password;
    EditText confirmPassword;
    TextView tv_termsAndCond;
    TextView tv_subtitle;
    /**
     * Built anew on each valid submit and handed to callRegisterUser.
     */
    private RegistrationInputs registrationInputs;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);
        // Fills every view field declared above; they are null until this runs, so it must come
        // after setContentView and before setupUI, applyFonts or any listener setup.
        ButterKnife.bind(this);
        // Starts the recursive touch-listener setup from the layout's root, so the whole view tree
        // is covered.
        setupUI(findViewById(R.id.parent_id));
        applyFonts();
        // The string is parsed as HTML and paired with LinkMovementMethod so any links inside it
        // respond to taps.
        tv_termsAndCond.setText(Html.fromHtml(getString(R.string.html_registration_terms)));
        tv_termsAndCond.setMovementMethod(LinkMovementMethod.getInstance());
        // Submit starts disabled; only the checkbox listener below turns it on, and it also swaps
        // the border drawable so the look matches the state.
        submitBtn.setEnabled(false);
        cb_termAndCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb_termAndCond.isChecked()){
                    submitBtn.setEnabled(true);
                    submitBtn.setBackgroundResource(R.drawable.select_button_border);
                }
                else{
                    submitBtn.setBackgroundResource(R.drawable.unselected_button_border);
                    submitBtn.setEnabled(false);
                }
            }
        });
        submitBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    // Hides the soft keyboard when any view other than an EditText is touched.
    public void setupUI(View view){
        // EditTexts get no listener, so touching a field never closes the keyboard it has just
        // opened.
        if(!(view instanceof EditText)){
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    Utils.hideSoftKeyboard(RegistrationActivity.this);
                    // Returning false leaves the touch unconsumed, so buttons and other views
                    // still handle their own clicks.
                    return false;
                }
            });
            // Walks each child so every non-EditText view in the tree gets the same listener.
            if(view instanceof ViewGroup){
                for(int i = 0; i< ((ViewGroup)view).getChildCount(); i++){
                    View innerView = ((ViewGroup)view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Both buttons share this handler and are told apart by identity.
        if(v == cancelBtn){
            finish();
        }
        else if(v == submitBtn){
            // The network check runs first, so with no connection nothing is validated or sent.
            if(Utils.haveNetworkConnection(RegistrationActivity.this)){

                // Repeats the checkbox test even though submit is disabled while it is unchecked.
                if(cb_termAndCond.isChecked()) {

                    if (checkCredential()) {
                        // Only the six form values are sent; every other field is set to an empty
                        // string.
                        registrationInputs = new RegistrationInputs();

                        registrationInputs.setFName(firstName.getText().toString());
                        registrationInputs.setLName(lastname.getText().toString());
                        registrationInputs.setMobileNo(mobileNo.getText().toString());
                        registrationInputs.setEmailID(emailId.getText().toString());
                        registrationInputs.setPassword(password.getText().toString());
                        registrationInputs.setCompanyName("");
                        registrationInputs.setCompanyType("");
                        registrationInputs.setDesignation("");
                        registrationInputs.setDOB("");
                        registrationInputs.setGender("");
                        registrationInputs.setMName("");
                        registrationInputs.setSalutation("");
                        registrationInputs.setDeviceId("");
                        callRegisterUser(registrationInputs);
                    }
                }
                else {
                    Toast.makeText(RegistrationActivity.this, "Please Accept Terms and Condition", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(RegistrationActivity.this, getResources().getText(R.string.network_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure, so at most one error shows
     * at a time. That field gets the error text and the focus. All checks but the last look at
     * trimmed text, so a value of only spaces counts as blank.
     */
    private Boolean checkCredential() {
        if (firstName.getText().toString().trim().isEmpty()) {
            firstName.setError("first name can not be blank");
            Utils.requestFocus(firstName,getWindow());
            return false;
        } else if (lastname.getText().toString().trim().isEmpty()) {
            lastname.setError("last name can not be blank");
            Utils.requestFocus(lastname,getWindow());
            return false;
        } else if (mobileNo.getText().toString().trim().isEmpty()) {
            mobileNo.setError("mobile no. can not be blank");
            Utils.requestFocus(mobileNo,getWindow());
            return false;
        } else if (mobileNo.getText().toString().trim().length()< 10) {
            mobileNo.setError("mobile No. should be of 10 digits");
            Utils.requestFocus(mobileNo,getWindow());
            return false;
        } else if (emailId.getText().toString().trim().isEmpty()) {
            emailId.setError("email can not be blank");
            Utils.requestFocus(emailId,getWindow());
            return false;
        } else if (! Utils.isValidEmail(emailId.getText().toString().trim())) {
            emailId.setError("email format does not match");
            Utils.requestFocus(emailId,getWindow());
            return false;
        } else if(password.getText().toString().trim().isEmpty()) {
            password.setError("password can not be blank");
            Utils.requestFocus(password,getWindow());
            return false;
        } else if (confirmPassword.getText().toString().trim().isEmpty()){
            confirmPassword.setError("confirm password can not be blank");
            Utils.requestFocus(confirmPassword,getWindow());
            return false;
        } else if (!password.getText().toString().equals(confirmPassword.getText().toString())){
            confirmPassword.setError("confirm password does not match");
            Utils.requestFocus(confirmPassword,getWindow());
            return false;
        }else if(!cb_termAndCond.isChecked()){
            Toast.makeText(RegistrationActivity.this, "Terms And Condition is not Accepted!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends the request asynchronously; the progress overlay stays visible until one of the two
     * callbacks hides it.
     */
    private void callRegisterUser(RegistrationInputs registrationInputs) {
        RetrofitEasyApi api = ApiClient.getClient().create(RetrofitEasyApi.class);
        progressBarLayout.setVisibility(View.VISIBLE);
        Call<RegistrationResponse> call = api.newRegistration(registrationInputs);
        call.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                // Retrofit delivers this callback on the main thread on Android, so views can be
                // changed here directly.
                progressBarLayout.setVisibility(View.INVISIBLE);
                Log.d("Registration page ","Token errorBody code: " + response.errorBody());
                // For a non-2xx HTTP status Retrofit leaves body() null, which leads to the last
                // branch.
                RegistrationResponse registrationResponse = response.body();
                if(registrationResponse != null) {
                    // The response field is a numeric string; "1" means success, and any other
                    // value sends the username field to the user as the error text.
                    if(Integer.parseInt(registrationResponse.getResponse()) == 1){
                        Log.d("Registration","Token value : " + registrationResponse.getUsername());
                        Intent intent = new Intent(RegistrationActivity.this, TokenActivity.class);
                        // The values are read again from the form fields, not from
                        // registrationInputs.
                        intent.putExtra("mobile",mobileNo.getText().toString());
                        intent.putExtra("email_Id",emailId.getText().toString());
                        startActivity(intent);
                    }
                    else {
                        Log.d("registrationResponse ", "response code : " + registrationResponse.getResponse());
                        Toast.makeText(RegistrationActivity.this,registrationResponse.getUsername(),Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // With no parsed body, the HTTP status message is shown instead.
                    Toast.makeText(RegistrationActivity.this,""+response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                // A network or conversion failure is logged and shown as a toast.
                Log.e("Regis", t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
                Toast.makeText(RegistrationActivity.this, "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the typeface from assets once per view; it must run after binding because it reads
     * every bound field.
     */
    public void applyFonts(){
        submitBtn.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        cancelBtn.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        firstName.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        lastname.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        mobileNo.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        emailId.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        password.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        confirmPassword.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        tv_termsAndCond.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
        tv_subtitle.setTypeface(Typeface.createFromAsset(getAssets(),"HelveticaLT-Light.ttf"));
    }
}
