/*
 * Broadcast receiver that decodes each PDU in an incoming SMS intent and hands each message body
 * to one listener. The listener is registered through the static bindListener and shared by every
 * receiver instance. bindListener must therefore be called before a message arrives, and a
 * multi-PDU broadcast triggers one callback per PDU.
 */
package iboss.evsabex.taxmann.Transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();

        Object[] pdus = (Object[]) data.get("pdus");

        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String sender = smsMessage.getDisplayOriginatingAddress();
            String messageBody = smsMessage.getMessageBody();

            mListener.messageReceived(messageBody);
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }


    public interface SmsListener {
        public void messageReceived(String messageText);
    }
}
