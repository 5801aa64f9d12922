/*
 * Builds a vertical layout in code with two text rows filled from the login stored in
 * MySharedPrefs.
 */
package iboss.evsabex.taxmann.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import iboss.evsabex.taxmann.model.LoginResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;

/**
 * Shows the stored user's name and email. With no stored login both lines stay empty.
 */
public class EditProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent units to pixels. For example, a density of 2.0 gives 32
        // pixels on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView userName = new TextView(getActivity());
        TextView userEmail = new TextView(getActivity());
        layout.addView(userName);
        layout.addView(userEmail);

        // The login is read each time the view is created, so a changed login shows the next time
        // this screen is built.
        LoginResponse loginResponse = MySharedPrefs.INSTANCE.getUserCredential();
        if (loginResponse != null) {
            userName.setText(loginResponse.getUserName());
            userEmail.setText(loginResponse.getEmailid());
        }
        return layout;
    }
}
