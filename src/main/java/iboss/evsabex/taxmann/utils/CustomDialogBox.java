/*
 * Shows a simple dialog with a title, a message, OK and cancel buttons and a close image. Pressing
 * any of them dismisses the dialog.
 */
package iboss.evsabex.taxmann.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsabex.taxmann.R;

public class CustomDialogBox extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private String title, msg;
    private Button tv_yesBtn,tv_noBtn;
    private TextView tv_title, tv_message;
    private ImageView crossImg;

    public CustomDialogBox(Activity activity, String title, String msg) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.msg = msg;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialogbox);
        tv_yesBtn=(Button)findViewById(R.id.tv_ok);
        tv_noBtn=(Button)findViewById(R.id.tv_cancel);
        tv_title=(TextView)findViewById(R.id.title);
        tv_message=(TextView)findViewById(R.id.message);
        crossImg=(ImageView)findViewById(R.id.cancel_dialog);

        // Prefixing "" makes a null title or message show as the text "null".
        tv_title.setText(""+title);
        tv_message.setText(""+msg);
        tv_yesBtn.setOnClickListener(this);
        tv_noBtn.setOnClickListener(this);
        crossImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cases do not change the outcome: the dismiss after the switch runs for every click,
        // including OK, which falls to default.
        switch (v.getId()) {
            case R.id.cancel_dialog:
                dismiss();
                break;
            case R.id.tv_cancel:

              dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }
}
