/*
 * Shows a change-password dialog for a known user and sends the new password to the server through
 * Retrofit. The caller passes the current password and email, and onCreate inflates the layout and
 * binds its fields through ButterKnife. The submit button checks connectivity, validates the
 * fields locally and only then enqueues the request. The dialog closes on success or cancel and
 * stays open on any other outcome.
 */
package iboss.evsabex.taxmann.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.ChangePasswordRequest;
import iboss.evsabex.taxmann.model.ChangePasswordResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordDialogBox extends Dialog implements  View.OnClickListener {
    private Activity activity;
    @BindView(R.id.old_password)
    EditText ed_OldPsw;

    @BindView(R.id.new_password)
    EditText ed_NewPsw;
    @BindView(R.id.conf_psw)
    EditText ed_ConfPsw;

    @BindView(R.id.submit_Btn)
    Button tv_yesBtn;
    @BindView(R.id.cancelBtn)
    Button tv_noBtn;

    private String password, email;
    private RetrofitEasyApi apiService;
    private static final String TAG="ChangePassword";

    /**
     * password is the current password that the typed old password is checked against; email
     * identifies the account in the request.
     */
    public ChangePasswordDialogBox(Activity activity, String password, String email) {
        super(activity);
        this.activity = activity;
        this.password = password;
        this.email = email;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changes_password_dialogbox);
        // Binding must follow setContentView, since the views are looked up in the dialog's
        // window.
        ButterKnife.bind(this);
        tv_yesBtn.setOnClickListener(this);
        tv_noBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_Btn:
                if (Utils.haveNetworkConnection(activity)) {
                    if (checkCredential()) {
                        // The API service is created only after the input passes validation, just
                        // before the request is sent.
                        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
                        startChangePasswordWebAPI();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getText(R.string.network_connection), Toast.LENGTH_SHORT).show();

                }

                break;
            case R.id.cancelBtn:
                dismiss();
                break;


        }
    }


    /**
     * Checks run in order and stop at the first failure, which gets an error message and focus.
     * Blank checks trim, but the match checks compare raw text: "  " counts as blank, while a new
     * "abc" against a confirm of "abc " is a mismatch. The old password is checked locally against
     * the constructor's value.
     */
    private Boolean checkCredential() {
        Boolean isReturn = false;
        if (ed_OldPsw.getText().toString().trim().isEmpty()) {
            ed_OldPsw.setError("Old password can not be blank");
            Utils.requestFocus(ed_OldPsw, getWindow());
        } else if (ed_NewPsw.getText().toString().trim().isEmpty()) {
            ed_NewPsw.setError("New Password can not be blank");
            Utils.requestFocus(ed_NewPsw, getWindow());

        } else if (ed_ConfPsw.getText().toString().trim().isEmpty()) {
            ed_ConfPsw.setError("Confirm Password can not be blank");
            Utils.requestFocus(ed_ConfPsw, getWindow());

        } else if (!(ed_ConfPsw.getText().toString()).equals(ed_NewPsw.getText().toString())) {
            ed_ConfPsw.setError("Confirm Password does not match");
            Utils.requestFocus(ed_ConfPsw, getWindow());
        } else if (!(ed_OldPsw.getText().toString()).equals(password)) {
            ed_OldPsw.setError(" Wrong Password");
            Utils.requestFocus(ed_OldPsw, getWindow());

        } else {
            isReturn = true;
        }
        return isReturn;
    }


    private void startChangePasswordWebAPI() {
        // The request carries the constructor's password as the old one; checkCredential has
        // already required the typed old password to equal it.
        final ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(email, password, ed_NewPsw.getText().toString());

        apiService.changePassword(changePasswordRequest).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {

                final ChangePasswordResponse reposeObj = response.body();
                Log.d(TAG, "Token errorBody code: " + response.errorBody());
                // Response code 1 means success and closes the dialog. Any other parsed body shows
                // the server's message and leaves the dialog open. A missing body, as Retrofit
                // gives for an HTTP error status, shows the HTTP status message instead.
                if (reposeObj != null && reposeObj.getResponseCode() == 1) {
                    Log.d(TAG, "Token value : " + reposeObj.getResponseMessage());
                    Toast.makeText(activity, "Password Changes " + reposeObj.getResponseMessage(),Toast.LENGTH_SHORT).show();
                    dismiss();
                } else if (changePasswordRequest != null && reposeObj != null) {
                    Log.d(TAG, "response code : " + reposeObj.getResponseCode());
                    Toast.makeText(activity, reposeObj.getResponseMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                Toast.makeText(activity, "failed", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
