/*
 * Shows the signed-in user's account screen. onCreateView reads the stored login from
 * MySharedPrefs to fill the user name and an Active/InActive label, then wires three rows to
 * onClick. onClick does one of three things: it opens the profile editor in frame_container, opens
 * a change-password dialog seeded with the stored password and email, or asks for logout
 * confirmation. Confirming logout clears the stored login data and moves to LoginActivity.
 */
package iboss.evsabex.taxmann.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.drawee.view.SimpleDraweeView;

import iboss.evsabex.taxmann.controller.LoginActivity;
import iboss.evsabex.taxmann.model.LoginResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.ChangePasswordDialogBox;
import iboss.evsabex.taxmann.utils.CustomDialogBox;

public class MyAccountFragment extends Fragment implements View.OnClickListener {
    private TextView tv_title, tv_userName, tv_changePassword, tv_editProfile,
            tv_subScript, tv_gst, tv_logOut, userActive;
    private SimpleDraweeView imageView;
    /**
     * Filled from the stored login in onCreateView. oldPassword and LogInUserEmail are read again
     * later by the change-password branch of onClick, so they stay null when no login was stored.
     */
    private String LogInUserName, LogInUserEmail, LogInUserPhotoUrl, oldPassword, subscriptionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container; the view is returned for the fragment to attach.
        View view = inflater.inflate(R.layout.fragment_myaccount, null);
        tv_title = (TextView) view.findViewById(R.id.settingsTV);
        tv_userName = (TextView) view.findViewById(R.id.user_name);
        tv_changePassword = (TextView) view.findViewById(R.id.change_password);
        tv_editProfile = (TextView) view.findViewById(R.id.edit_profile);
        tv_subScript = (TextView) view.findViewById(R.id.my_subscription);
        tv_gst = (TextView) view.findViewById(R.id.gst);
        tv_logOut = (TextView) view.findViewById(R.id.log_out);
        userActive = (TextView) view.findViewById(R.id.user_active);

        // Every text view gets the same light font. Each line loads it again with createFromAsset,
        // so a renamed font file must be changed on all eight lines.
        tv_title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        tv_userName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        tv_changePassword.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        tv_editProfile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        tv_subScript.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        tv_gst.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        tv_logOut.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));
        userActive.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HelveticaLT-Light.ttf"));

        // With no stored login, every step below is skipped: the name and status keep their layout
        // text and the string fields stay null.
        if (MySharedPrefs.INSTANCE.getUserCredential() != null) {
            LoginResponse loginResponse = MySharedPrefs.INSTANCE.getUserCredential();
            LogInUserName = loginResponse.getUserName();
            LogInUserEmail = loginResponse.getEmailid();
            // The password comes from its own pref entry, not from the login response.
            oldPassword = MySharedPrefs.INSTANCE.getPassword();
            subscriptionId = loginResponse.getSubscribedPlanIds();
            LogInUserPhotoUrl = null;
            tv_userName.setText(LogInUserName);

            if (LogInUserPhotoUrl != null) {
                if (LogInUserPhotoUrl.length() > 4) {
                    Uri uri = Uri.parse(LogInUserPhotoUrl);
                    imageView.setImageURI(uri);
                }
            }

            // && binds tighter than ||, so this reads (non-empty and "3") or "9", case ignored.
            // Only an id equal to "3" or "9" shows Active, so a value such as "3,9" or "13" shows
            // InActive.
            if (!subscriptionId.isEmpty() && subscriptionId.equalsIgnoreCase("3")
                    || subscriptionId.equalsIgnoreCase("9"))
                userActive.setText("Active");
            else
                userActive.setText("InActive");
        }

        // Only these three rows get a listener; the subscription and GST rows get none here.
        tv_editProfile.setOnClickListener(this);
        tv_changePassword.setOnClickListener(this);
        tv_logOut.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Because the transaction is on the back stack, Back returns from the profile editor
            // to this account screen.
            case R.id.edit_profile:
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.frame_container, editProfileFragment, "EditProfile").commit();
                break;
            case R.id.change_password:
                // The dialog receives the password and email read in onCreateView, and a tap
                // outside it does not dismiss it.
                ChangePasswordDialogBox changePasswordDialogBox = new ChangePasswordDialogBox(getActivity(),
                        oldPassword, LogInUserEmail);
                changePasswordDialogBox.show();
                changePasswordDialogBox.setCanceledOnTouchOutside(false);
                break;
            case R.id.log_out:
                final CustomDialogBox customDialogBox = new CustomDialogBox(getActivity(), "Logout From App...!",
                        "Do you want to logout from app ?");
                customDialogBox.show();
                // The OK view is looked up after show(), once the dialog content exists; if the
                // CustomDialogBox layout had no tv_ok, findViewById would return null.
                TextView textView = (TextView) customDialogBox.findViewById(R.id.tv_ok);
                // Only the OK button is wired here. The stored login is cleared, then login is
                // started before the host activity finishes, so Back cannot return to the account
                // screen.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the login type, skip time, both credential entries and the
                        // password, so the next onCreateView finds no stored login.
                        MySharedPrefs.INSTANCE.putLoginType(null);
                        MySharedPrefs.INSTANCE.putSkipTime(0);
                        MySharedPrefs.INSTANCE.putUserCredential(null);
                        MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                        MySharedPrefs.INSTANCE.putPassword(null);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        customDialogBox.dismiss();
                        getActivity().finish();
                    }
                });
                break;

            default:
                break;
        }
    }
}
