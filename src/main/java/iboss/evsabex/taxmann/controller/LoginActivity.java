/*
 * Runs the sign-in screen, which offers a username/password login, Google sign-in, Facebook login
 * or skipping. If MySharedPrefs already holds a login type, onCreate forwards straight to
 * MainActivity and wires up nothing. The password path runs startTokenWebAPI and then
 * startLoginWebAPI. Google results arrive in onActivityResult and Facebook results in a Graph
 * callback, and both feed webRequestForSocialLogin. Network callbacks fill the loginResponse,
 * socialLoginResponse and googleSignInAccount fields before saveDataInSharedPreferences reads
 * them. That method persists the session, opens MainActivity and finishes this activity, while
 * device registration runs beside it.
 */
package iboss.evsabex.taxmann.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.model.LoginResponse;
import iboss.evsabex.taxmann.model.SocialLoginResponse;
import iboss.evsabex.taxmann.model.TokenRequest;
import iboss.evsabex.taxmann.model.TokenResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;
import iboss.evsabex.taxmann.utils.Utils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the click listener for its buttons, so onClick dispatches on the view id,
 * and it is the connection-failure listener handed to the Google API client builder.
 */
public class LoginActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener {

    private static final String TAG = "SignInActivity";
    /**
     * Request code that ties the intent started in signIn to the Google branch of
     * onActivityResult; any other request code is handed to the Facebook callbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    private FirebaseAuth mAuth;
    /**
     * Added in onStart and removed in onStop; it only logs whether a Firebase user is present.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;
    private GoogleApiClient mGoogleApiClient;
    private TextView mStatusTextView;
    private ProgressDialog mProgressDialog;

    /**
     * Set only after a successful Google sign-in result; the "google" case of
     * saveDataInSharedPreferences returns without navigating when it is still null.
     */
    GoogleSignInAccount googleSignInAccount;
    LoginButton facebookLogin;
    /**
     * Created in onCreate only on the not-signed-in path, and fed every activity result that is
     * not RC_SIGN_IN.
     */
    CallbackManager callbackManager;


    @BindView(R.id.login_in)
    Button taxmannLoginButton;

    @BindView(R.id.sign_in_button)
    SignInButton googleSignIn;
    @BindView(R.id.skip_app)
    TextView skipBtn;
    @BindView(R.id.username_id)
    EditText ed_userId;
    @BindView(R.id.user_password_id)
    EditText ed_password;
    @BindView(R.id.sign_up)
    TextView registrationTV;
    @BindView(R.id.forgot_password)
    TextView forgottenTV;
    @BindView(R.id.login_with_other)
    TextView loginWiththirdParty;
    @BindView(R.id.progress_bar)
    LinearLayout progressBarLayout;


    /**
     * startTokenWebAPI and startLoginWebAPI call through this field, so onClick assigns it before
     * starting the token request.
     */
    RetrofitEasyApi apiService;

    /**
     * Cleared at the start of startLoginWebAPI and filled from its response body; the "login" case
     * of saveDataInSharedPreferences reads it.
     */
    private LoginResponse loginResponse;
    /**
     * Cleared at the start of each social request and set only when the backend answers with
     * response code 1, so a save never sees a previous provider's data.
     */
    private  SocialLoginResponse socialLoginResponse;

    /**
     * Back-press counter: 0 means the next press shows the exit hint, 1 means a press within the
     * window exits.
     */
    private   int totalBackPressed=0;
    /**
     * Time in milliseconds of the last press that armed or reset the double-back exit.
     */
    private Long timeIntervalBackPressed =0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before the layout is inflated and before the Facebook calls
        // further down.
        FacebookSdk.sdkInitialize(getApplicationContext());


        setContentView(R.layout.login_activity);
        // Binds the @BindView fields; it must follow setContentView and come before applyFonts,
        // which dereferences those fields.
        ButterKnife.bind(LoginActivity.this);
        applyFonts();
        setPermission();

        // Any stored login type counts as already signed in, including the "SkipAccount" value
        // written by the skip button.
        if (MySharedPrefs.INSTANCE.getLoginType()!=null){
            Intent intent=new Intent(this,MainActivity.class);
            // Whatever extras launched this screen are passed on unchanged to MainActivity.
            if (getIntent().getExtras()!=null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);

            // Finishing here keeps Back in MainActivity from returning to the login screen.
            finish();
        }else{
            skipBtn.setOnClickListener(this);
            registrationTV.setOnClickListener(this);
            forgottenTV.setOnClickListener(this);
            taxmannLoginButton.setOnClickListener(this);

            // Email permission is requested because the Graph callback below continues only when
            // an email comes back.
            facebookLogin.setReadPermissions(Arrays.asList("public_profile", "email"));
            callbackManager=CallbackManager.Factory.create();
            // Clears any earlier Facebook session so the button always starts a fresh login.
            LoginManager.getInstance().logOut();

            facebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {


                @Override
                public void onSuccess(final LoginResult loginResult) {
                    Log.v("facebook login","facebook login sucess");
                    // On success, asks the Graph API for the current user's profile with the new
                    // access token; the request only runs when executeAsync is called at the end
                    // of this method.
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {


                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    Log.i("LoginActivity",response.toString());
                                    // Get facebook data from login
                                    try {
                                        // getString throws JSONException when "id" is missing, and
                                        // the catch only logs it; optString returns an empty
                                        // string for a missing email or name.
                                        final String id = object.getString("id");
                                        final String email = object.optString("email");
                                        final String name = object.optString("name");

                                        // With no email the callback ends silently, so the user
                                        // sees nothing and stays on this screen.
                                        if(email!=null && !email.equalsIgnoreCase("")){
                                            // Passing "facebook" selects the Facebook case of
                                            // saveDataInSharedPreferences later; the token sent is
                                            // the Facebook access token.
                                            webRequestForSocialLogin(name,"application/json","facebook",id,email,loginResult.getAccessToken().getToken());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    // More fields are requested than are read; the callback uses only id, name and
                    // email.
                    parameters.putString("fields", "id, name, email,gender, birthday, location");
                    request.setParameters(parameters);
                    request.executeAsync();

                }

                @Override
                public void onCancel() {
                    Log.v("facebook login","facebook login cancel");
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.v("facebook login","facebook login error"+exception.getMessage());
                }
            });
            // Views
            mStatusTextView = findViewById(R.id.stattus);


            // Only the not-signed-in path assigns mAuth, and onStart and onStop use it.
            mAuth = FirebaseAuth.getInstance();

            mAuthListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null) {
                        // User is signed in
                        Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                    } else {
                        // User is signed out
                        Log.d(TAG, "onAuthStateChanged:signed_out");
                    }
                }
            };


            // Configure Google Sign In
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle and reports unresolvable errors to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            // Customize sign-in button.
            googleSignIn.setSize(SignInButton.SIZE_WIDE);
            // The Google button shares onClick with the other views, which starts signIn.
            googleSignIn.setOnClickListener(this);

            // Signs out of Firebase each time this screen is shown to a signed-out user; any
            // exception is only logged.
            try {
                FirebaseAuth.getInstance().signOut();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

        /**
         * Sends the provider's identity to the backend. Response code 1 means the account is
         * known: the provider's email and name are stored, the session is saved and the device is
         * registered. Code 0 sends the user to SocialLoginRegistrationActivity with every
         * argument. Other codes and failures are only logged.
         */
        private void webRequestForSocialLogin(final String user_name, String content_type, final String providerName,
                                              final String providerUserId, final String email, String token) {
            socialLoginResponse = null;
            apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
            Call<SocialLoginResponse> call = apiService.getSocialLoginResponse(content_type,providerName,providerUserId,email,token);
            call.enqueue(new Callback<SocialLoginResponse>() {
                @Override
                public void onResponse(Call<SocialLoginResponse> call, Response<SocialLoginResponse> response) {
                    // Retrofit gives a null body for non-success HTTP responses, so those end here
                    // with no feedback.
                    if (response.body() == null) {
                        return;
                    }
                    Log.v("social Login","Response"+response.body().getResponseMessage());
                    if (response.body().getResponseCode() == 1) {
                        socialLoginResponse = response.body();
                        // Email and name come from the provider, not the response; they are set so
                        // the "facebook" save case can build the stored credential from this
                        // object.
                        socialLoginResponse.setEmailId(email);
                        socialLoginResponse.setUserName(user_name);
                        // The save starts MainActivity and finishes this activity, but the method
                        // keeps running, so the device registration below is still sent.
                        saveDataInSharedPreferences(providerName);

                        try {
                            // getPackageInfo can throw NameNotFoundException, which the catch
                            // logs, skipping the registration.
                            String versionName = getApplicationContext()
                                    .getPackageManager()
                                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

                            // The flag is written as "1" and then read back, so the registration
                            // sends whatever the preferences return.
                            MySharedPrefs.INSTANCE.putNotificationFlag("1");
                            webRequestForDeviceRegistration(MySharedPrefs.INSTANCE.getDeviceReg(), versionName, response.body().getUserid()
                                    , "Android", MySharedPrefs.INSTANCE.getNotificationFlag());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }



                    } else if(response.body().getResponseCode() == 0){
                        // Code 0 hands the provider data and token to the registration screen and
                        // closes this one.
                        Intent intent = new Intent(LoginActivity.this,SocialLoginRegistrationActivity.class);
                        intent.putExtra("user_name",user_name);
                        intent.putExtra("provider_name",providerName);
                        intent.putExtra("provider_id",providerUserId);
                        intent.putExtra("email",email);
                        intent.putExtra("token",token);
                        startActivity(intent);
                        finish();

                    }
                }

                @Override
                public void onFailure(Call<SocialLoginResponse> call, Throwable t) {
                    Log.e("Error", t.toString());
                }
            });
        }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the removal in onStop, so the listener is attached only while the activity
        // is started.
        mAuth.addAuthStateListener(mAuthListener);


    }

    private void signIn() {
        // The chosen account comes back through onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // isSuccess is false when the user cancels or sign-in fails, and that branch only
            // logs.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            Log.v("status code",""+result.getStatus().getStatusCode());

            if (result.isSuccess()) {
                // Google Sign In was successful, log in at the backend

                googleSignInAccount = result.getSignInAccount();

                String googleID = googleSignInAccount.getId();
                String email = googleSignInAccount.getEmail();
                String name = googleSignInAccount.getDisplayName();
                // An ID token is present because the options built in onCreate call
                // requestIdToken; it is sent to the backend as the token.
                String token = googleSignInAccount.getIdToken();

                Log.v("Google Login", "" + name);
                Log.v("Google Login", "" + email);
                Log.v("Google Login", googleID);


                apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
                // The "google" provider name makes the save read googleSignInAccount, which was
                // just set above.
                webRequestForSocialLogin(name,"application/json","google",googleID,email,token);


            } else {
                // Google Sign In failed
                Log.v("fail", "some thing went wrong");
            }
        } else {
            // This forwarding triggers the FacebookCallback registered in onCreate.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            Log.v("facebook login", "data got");
        }

    }



    /**
     * Exchanges the Google ID token for a Firebase credential and signs in; only the outcome is
     * logged.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                        }
                    }
                });
    }

    private void signOut() {
        // getInstance is static, so this signs out the default FirebaseAuth instance; the "google"
        // save case calls it after storing the session.
        mAuth.getInstance().signOut();
    }

    private void revokeAccess() {
        // Google revoke access
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        // Once Google access is revoked, the UI is switched back to the signed-out
                        // state.
                        updateUI(false);
                    }
                });
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    private void showProgressDialog() {
        // The dialog is created lazily once and then reused, since hideProgressDialog hides it
        // without clearing the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    private void updateUI(boolean signedIn) {
        // Switches between the Google button and the sign-out/disconnect group; the signed-out
        // branch also sets the status text.
        if (signedIn) {
           googleSignIn.setVisibility(View.GONE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);

        } else {
            mStatusTextView.setText(R.string.signed_out);

            googleSignIn.setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
                signIn();
                break;
            case R.id.sign_out_button:
                signOut();
                break;
            case R.id.disconnect_button:
                revokeAccess();
                break;
            // Skipping saves a "skip" session, which also opens MainActivity.
            case R.id.skip_app:
                saveDataInSharedPreferences("skip");
                break;
            case R.id.sign_up:

                Intent intent = new Intent(this, RegistrationActivity.class);
                startActivity(intent);
                break;
            case R.id.forgot_password:
                // The forgot-password screen opens only with a network connection; otherwise a
                // toast is shown.
                if (Utils.haveNetworkConnection(this)) {
                    intent = new Intent(this, ForgotPasswordActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, getResources().getText(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.login_in:
                // The token request starts only when a network connection exists and both fields
                // pass checkCredential.
                if (Utils.haveNetworkConnection(this)) {
                if (checkCredential()) {
                    apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
                    startTokenWebAPI();
                }
            }else {
                        Toast.makeText(this, getResources().getText(R.string.network_connection), Toast.LENGTH_SHORT).show();
                    }
            break;



        }
    }

    /**
     * First step of password login. It shows the progress layout and sends the typed user id and
     * password as entered, untrimmed. Code 1 carries the token in the response message and chains
     * to startLoginWebAPI, leaving the progress visible. Any other non-null reply with a message
     * is shown as a toast. Every path except the chained one hides the progress.
     */
    private void startTokenWebAPI(){
        progressBarLayout.setVisibility(View.VISIBLE);
         final TokenRequest tokenRequest = new TokenRequest(ed_userId.getText().toString(),ed_password.getText().toString());
        Call<TokenResponse> repos = apiService.getTokenResponse(tokenRequest);

        repos.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                TokenResponse tokenResponse = response.body();
                Log.d(TAG, "Token errorBody code: " + response.errorBody());
                if (tokenResponse != null && tokenResponse.getResponseCode()==1) {
                    Log.d(TAG, "Token value received");
                    // The token travels in the response-message field, not in a dedicated field.
                    startLoginWebAPI(tokenResponse.getResponseMessage());
                }  else if (tokenResponse !=null && tokenResponse.getResponseMessage()!=null){
                    Log.d(TAG, "response code : " + tokenResponse.getResponseCode());
                    Toast.makeText(LoginActivity.this, tokenResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                    progressBarLayout.setVisibility(View.INVISIBLE);
                }else{
                    progressBarLayout.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
            }
        });

    }
    /**
     * Second step of password login: sends the app id, content type and token, and hides the
     * progress on any reply. Code 1 stores the token, registers the device and saves a "login"
     * session, which navigates away. Other codes are only logged, so the user stays here with no
     * message.
     */
    private void startLoginWebAPI(String token){
        loginResponse = null;


        Call<LoginResponse> repos = apiService.getLoginResponse(Constants.APP_ID,Constants.Content_type,token);
        repos.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressBarLayout.setVisibility(View.INVISIBLE);

                Log.d(TAG, "Token errorBody code: " + response.errorBody());
                Log.d(TAG, "Token message code: " + response.message());
                loginResponse = response.body();
                if (loginResponse != null && loginResponse.getResponseCode()==1) {
                    Log.d(TAG, "Token value : " + loginResponse.getResponseMessage());

                    // The token is stored before device registration and before the save that
                    // leaves this screen.
                    MySharedPrefs.INSTANCE.putLoginToken(token);

                    try{


                        MySharedPrefs.INSTANCE.putNotificationFlag("1");
                        // A null user id makes toString throw; the catch then skips registration,
                        // but the save below still runs because it sits outside the try.
                        webRequestForDeviceRegistration(MySharedPrefs.INSTANCE.getDeviceReg(), Utils.getCurrentAPKVersionName(LoginActivity.this), response.body().getUser_Id().toString()
                                , "Android", MySharedPrefs.INSTANCE.getNotificationFlag());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    saveDataInSharedPreferences("login");

                } else if (loginResponse!=null){
                    Log.d(TAG, "response code : " + loginResponse.getResponseCode());

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                progressBarLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    private Boolean checkCredential(){
        // Whitespace-only input counts as blank: "  " trims to empty, so the field gets an error
        // and focus and the method returns false. The user id is checked first, so only one error
        // shows at a time.
        if (ed_userId.getText().toString().trim().isEmpty()) {
            ed_userId.setError("UserId can not be blank");
            Utils.requestFocus(ed_userId,getWindow());
            return false;
        }else if (ed_password.getText().toString().trim().isEmpty()) {
            ed_password.setError("Password can not be blank");
            Utils.requestFocus(ed_password,getWindow());
            return false;
        }else {
            return true;
        }
    }

    /**
     * Persists the session for the given type, then starts MainActivity and finishes. "login" with
     * no response still breaks and navigates, while "google" and "facebook" return without
     * navigating when their data is missing. An unknown type writes nothing but still navigates.
     */
    private void saveDataInSharedPreferences(String loginType){
        switch (loginType){
            case "login":
                if(loginResponse == null)
                    break;
                MySharedPrefs.INSTANCE.putLoginType("TaxmannAccount");
                MySharedPrefs.INSTANCE.putUserCredential(loginResponse);
                MySharedPrefs.INSTANCE.putUserID(loginResponse.getUser_Id().toString());
                MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                // The password is taken from the edit text, so it must still hold what was
                // submitted when this runs.
                MySharedPrefs.INSTANCE.putPassword(ed_password.getText().toString());
                // Each signed-in type resets the skip time to 0, whereas the skip case stores the
                // current time.
                MySharedPrefs.INSTANCE.putSkipTime(0l);
                break;
            case "google":
                if(googleSignInAccount == null)
                    return;

                Log.v("user Name",googleSignInAccount.getDisplayName());
                Log.v("user Email Id",googleSignInAccount.getEmail());
                Log.v("user image",googleSignInAccount.getPhotoUrl()!=null? googleSignInAccount.getPhotoUrl().toString():"no value");
                LoginResponse googleLoginResponse = new LoginResponse();
                // The user id comes from the backend's social response; Integer.valueOf throws
                // NumberFormatException for a null or non-numeric value.
                googleLoginResponse.setUser_Id(Integer.valueOf(socialLoginResponse.getUserid()));
                googleLoginResponse.setEmailid(googleSignInAccount.getEmail());
                googleLoginResponse.setUserName(googleSignInAccount.getDisplayName());
                googleLoginResponse.setAlternateEmailid(googleSignInAccount.getEmail());
                MySharedPrefs.INSTANCE.putLoginType("GoogleAccount");
                MySharedPrefs.INSTANCE.putUserCredential(googleLoginResponse);
                MySharedPrefs.INSTANCE.putSkipTime(0l);
                MySharedPrefs.INSTANCE.putUserID(String.valueOf(googleLoginResponse.getUser_Id()));
                MySharedPrefs.INSTANCE.putGoogleUserCredential(googleLoginResponse);
                MySharedPrefs.INSTANCE.putPassword(socialLoginResponse.getPassword());
                        // Signs out of Firebase after the Google session is stored locally.
                        signOut();
                break;
            case "facebook":
                if(socialLoginResponse == null)
                    return;
                LoginResponse facebookLoginResponse = new LoginResponse();
                // The id is parsed only when it is non-empty; otherwise setUser_Id is never called
                // and the stored id is whatever the new LoginResponse holds.
                if (socialLoginResponse.getUserid() !=null && !socialLoginResponse.getUserid().equalsIgnoreCase("")){
                    facebookLoginResponse.setUser_Id(Integer.valueOf(socialLoginResponse.getUserid()));
                }
                facebookLoginResponse.setEmailid(socialLoginResponse.getEmailId());
                facebookLoginResponse.setAlternateEmailid(socialLoginResponse.getEmailId());
                facebookLoginResponse.setUserName(socialLoginResponse.getUserName());

                MySharedPrefs.INSTANCE.putLoginType("FacebookAccount");

                MySharedPrefs.INSTANCE.putUserCredential(facebookLoginResponse);
                MySharedPrefs.INSTANCE.putSkipTime(0l);
                MySharedPrefs.INSTANCE.putUserID(String.valueOf(facebookLoginResponse.getUser_Id()));
                // putPassword is skipped for an empty or null password, leaving any earlier stored
                // value as it was.
                if (socialLoginResponse.getPassword() !=null && !socialLoginResponse.getPassword().equalsIgnoreCase("")){
                    MySharedPrefs.INSTANCE.putPassword(socialLoginResponse.getPassword());
                }

                break;
            case "login_mobileNo":
                // Stores loginResponse as it is, with no null check, unlike the "login" case.
                MySharedPrefs.INSTANCE.putLoginType("MobileNoAccount");
                MySharedPrefs.INSTANCE.putUserCredential(loginResponse);
                MySharedPrefs.INSTANCE.putSkipTime(0l);
                break;
            case "skip":
                // Skipping records the current time in milliseconds and clears the stored
                // credentials and password.
                MySharedPrefs.INSTANCE.putLoginType("SkipAccount");
                long skipTime = System.currentTimeMillis();
                Log.v("skip date",skipTime+"");
                MySharedPrefs.INSTANCE.putSkipTime(skipTime);
                MySharedPrefs.INSTANCE.putUserCredential(null);
                MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                MySharedPrefs.INSTANCE.putPassword(null);


        }

        // Reached by every case that does not return early.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Registers the device with the backend on a freshly created service. The result is only
     * logged and never affects the login flow.
     */
    private void webRequestForDeviceRegistration(String deviceId, String version, String user_id,
                                                 String deviceType, String notificationFlag) {
        RetrofitEasyApi apiService =
                ApiClient.getClient().create(RetrofitEasyApi.class);
        retrofit2.Call<GeneralResponse> call = apiService.getDeviceRegistrationResponse(deviceId, version,user_id,deviceType,notificationFlag);
        call.enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(retrofit2.Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.body() == null) {
                    return;
                }
                Log.v("social Login","Response"+response.body().getResponseMessage());
            }

            @Override
            public void onFailure(retrofit2.Call<GeneralResponse> call, Throwable t) {
                Log.e("Error", t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Trace: a press at 10000 ms shows the hint and arms the count. A press at 11500 ms exits
        // because 10000 + 2000 = 12000 ≥ 11500. A press at 12500 ms instead resets the count to 0,
        // so the next press shows the hint again.
        Long curntTime = System.currentTimeMillis();

        Log.v("curnt",""+curntTime);
        Log.v("pre",""+timeIntervalBackPressed);

        if(totalBackPressed==0){
            Toast.makeText(this, "Press Back Button Twice to Exit", Toast.LENGTH_SHORT).show();
            timeIntervalBackPressed = System.currentTimeMillis();
            totalBackPressed++;

        }else if ( totalBackPressed == 1 && (timeIntervalBackPressed+(2000)>=curntTime)){
            finish();
            // After finishing, the whole process is ended as well.
            System.exit(0);
        }else {
            timeIntervalBackPressed = System.currentTimeMillis();
            totalBackPressed =0;
        }
    }

    private void setPermission(){
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void onStop() {
        super.onStop();
        // mAuthListener is created only on the not-signed-in path of onCreate, hence the null
        // check.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }
    /**
     * Loads the same asset font once per view, seven loads in all; it relies on the ButterKnife
     * bindings being done.
     */
    public void applyFonts(){
        ed_userId.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));
        ed_password.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));
        taxmannLoginButton.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));
        skipBtn.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));
        registrationTV.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));
        forgottenTV.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));
        loginWiththirdParty.setTypeface(Typeface.createFromAsset(getAssets(),  "HelveticaLT-Light.ttf"));

    }
}
