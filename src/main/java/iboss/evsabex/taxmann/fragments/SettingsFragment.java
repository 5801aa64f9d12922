/*
 * Inflates the settings screen and gives its title, notification label and both radio buttons the
 * HelveticaLT-Light font from assets. No listeners are attached, and the radio buttons' checked
 * state is never read or saved. useResponseData has an empty body, so any response passed to it is
 * ignored.
 */
package iboss.evsabex.taxmann.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.controller.Core.AsyncResponse;

public class SettingsFragment extends Fragment implements AsyncResponse {
   private TextView tv_title,tv_notification;
   RadioButton onRBtn,offRBtn;
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view =inflater.inflate(R.layout.fragment_settings,null);
      tv_title = (TextView)view.findViewById(R.id.settingsTV);
      tv_notification = (TextView)view.findViewById(R.id.notification_id);
      onRBtn = (RadioButton)view.findViewById(R.id.radioON);
      offRBtn = (RadioButton)view.findViewById(R.id.radioOFF);
      // Each line loads the typeface from assets again. createFromAsset throws if the font file is
      // absent from assets, and getActivity must be non-null, as it is during onCreateView.
      tv_title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HelveticaLT-Light.ttf"));
      tv_notification.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HelveticaLT-Light.ttf"));
      onRBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HelveticaLT-Light.ttf"));
      offRBtn.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"HelveticaLT-Light.ttf"));
      return view;
   }

   @Override
   public void useResponseData(String response) {

   }

}
