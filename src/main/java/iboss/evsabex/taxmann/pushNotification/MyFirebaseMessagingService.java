/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens MainActivity when tapped. A message with a data payload is read as JSON for titleid,
 * image, title, date and body. Its picture is downloaded and a notification is posted. The entry
 * is then saved through DatabaseHandler unless a row with the same title id already exists. A
 * message with only a notification part is posted with its title and a fixed look, and is not
 * saved. The static notifyId counter is shared by both paths and gives each posted notification
 * its own id and tap request code.
 */
package iboss.evsabex.taxmann.pushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.evsabex.taxmann.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.model.Notification;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Static, so it keeps counting across messages for as long as the process lives. It is read as
     * the PendingIntent request code and then post-incremented at notify, so both use the same
     * value: 0 for the first message, 1 for the second.
     */
    private static int notifyId = 0;
    /**
     * Channel id used only by CustomNotification; the push paths post on a channel id of their
     * own.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    /**
     * Holds the last picture downloaded for a data message; it is assigned only when both the
     * download and the decode succeed.
     */
    Bitmap image;

    /**
     * Firebase calls this on a background worker thread, so the blocking image download inside
     * sendNotification does not run on the UI thread.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        sendNotification(remoteMessage);

    }

    /**
     * Called by Firebase when the registration token changes; the new token is passed on to
     * MySharedPrefs.putDeviceReg.
     */
    @Override
    public void onNewToken(String token) {
        MySharedPrefs.INSTANCE.putDeviceReg(token);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // A non-empty data map takes the JSON path; otherwise only a notification part is shown,
        // and a message with neither produces nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.v("new Notification", remoteMessage.toString());
            Log.v("new Notification", remoteMessage.getData().toString());
            try {
                String url = Constants.IMG_URL;

                // Each getString below throws JSONException when its key is missing, which lands
                // in the outer catch. titleid, image and title are read before the notification is
                // posted, but date and body only afterwards, so a message lacking date or body is
                // shown yet never saved.
                JSONObject json = new JSONObject(remoteMessage.getData());
                String titleId = json.getString("titleid");
                String image = json.getString("image");
                // Example: titleid "42" and image "cover.png" give IMG_URL followed by
                // "42/cover.png".
                String imageUrl = url + titleId + "/" + image;

                // A failed download is only printed; the notification is still built and posted.
                try {
                    InputStream in = new URL(imageUrl).openConnection().getInputStream();
                    Bitmap mIcon = BitmapFactory.decodeStream(in);
                    in.close();
                    this.image = mIcon;
                } catch (IOException e) {
                    System.out.println(e);
                }

                //notification intent when click on notification
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Notification", remoteMessage.toString());
                // Using notifyId as the request code keeps each message's PendingIntent distinct,
                // so one message's extras do not replace another's; FLAG_ONE_SHOT lets each be
                // fired once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId,
                        intent, PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);//For heads-up notification using this
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.deep_red_color));
                notificationBuilder.setLargeIcon(null);
                notificationBuilder.setSmallIcon(R.drawable.notif_logo)

                        .setAutoCancel(true);
                notificationBuilder.setContentText(json.getString("title")).
                        setSound(defaultSoundUri).
                        setStyle(new NotificationCompat.BigTextStyle().bigText(json.getString("title")))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist from Android O on, and a notification without a
                // channel id is not shown there. Creating a channel whose id already exists does
                // not change its importance, so repeating this for every message leaves the
                // existing channel in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = "my_channel_01";
                    CharSequence name = "Channel human readable title";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    notificationBuilder.setChannelId(CHANNEL_ID);
                    notificationManager.createNotificationChannel(mChannel);
                }
                notificationManager.notify(notifyId++, notificationBuilder.build());


                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                Notification objnewNotification = new Notification();
                objnewNotification.setTitleId(json.getString("titleid"));
                objnewNotification.setDate(json.getString("date"));
                // Only the relative path, such as "42/cover.png", is stored, without the IMG_URL
                // prefix.
                String imgFull_path = json.getString("titleid") + "/" + json.getString("image");
                objnewNotification.setProfileUrl(imgFull_path);
                objnewNotification.setTitle(json.getString("title"));
                objnewNotification.setMessage(json.getString("body"));

                // Any stored row whose title id equals the new one, ignoring case, blocks the
                // insert. Repeated pushes for the same title therefore still notify but keep a
                // single row; a null or empty list means the row is added directly.
                List<Notification> notifications = db.getAllNotifications();
                if (notifications != null && notifications.size() > 0) {
                    boolean isalreadyAdded = false;
                    for (Notification notification : notifications) {
                        if (notification.getTitleId().equalsIgnoreCase(objnewNotification.getTitleId())) {
                            isalreadyAdded = true;
                            break;

                        }
                    }
                    if (!isalreadyAdded) {
                        db.addNotification(objnewNotification);
                    }
                } else {
                    db.addNotification(objnewNotification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without a data payload, only messages that carry a notification part are shown, and
            // nothing is saved on this path.
            if (remoteMessage.getNotification() != null) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Notification", remoteMessage.toString());
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId,
                        intent, PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The notification title fills both the expanded big text and the one-line content
                // text, while the content title is a fixed app name.
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(remoteMessage.getNotification().getTitle());

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
                notificationBuilder.setStyle(bigText);

                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);//For heads-up notification using this
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.light_red_color));
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo));
                notificationBuilder.setSmallIcon(R.drawable.notif_logo)
                        .setAutoCancel(true);
                notificationBuilder.setContentText(remoteMessage.getNotification().getTitle())
                        .setContentTitle("Ledgerly")

                        .setSound(defaultSoundUri)
                        .setTicker("Ledgerly")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = "my_channel_01";
                    CharSequence name = "Channel human readable title";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    notificationBuilder.setChannelId(CHANNEL_ID);
                    notificationManager.createNotificationChannel(mChannel);
                }

                notificationManager.notify(notifyId++, notificationBuilder.build());
            }
        }
    }


    /**
     * Builds a notification whose body is the custom_notification layout, showing the given title
     * and the current time in 12-hour form; data and title travel as extras to MainActivity.
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent, so the
     * newest call's extras replace those of notifications already shown.
     */
    public void CustomNotification(String title, String data, String date) {
        RemoteViews mBinder = new RemoteViews(getPackageName(), R.layout.custom_notification);
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("Notification", data);
        resultIntent.putExtra("title", title);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.notif_logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo));
        mBuilder.setTicker(title).setContentTitle("Ledgerly").setAutoCancel(true).setContentIntent(resultPendingIntent).setContent(mBinder);
        long timeMillis = System.currentTimeMillis();

        mBinder.setTextViewText(R.id.notification_title, title);
        Calendar calendar = Calendar.getInstance();
        //setting timestamp in milliseconds to calendar
        calendar.setTimeInMillis(timeMillis);

        //getting hour from calendar to display proper AM or PM symbol
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Converts the 24-hour value to 12-hour text: 15:07 becomes "3:07 PM", 12:30 becomes
        // "12:30 PM", 9:05 becomes "9:05 AM" and 0:45 becomes "12:45 AM".
        if (hour > 12) {
            mBinder.setTextViewText(R.id.notification_time, hour - 12 + ":" + twoDigitString(minute)
                    + " PM");

        } else if (hour == 12) {
            mBinder.setTextViewText(R.id.notification_time, "12" + ":" + twoDigitString(minute) + " PM");

        } else if (hour < 12) {
            if (hour != 0)

                mBinder.setTextViewText(R.id.notification_time, hour + ":" + twoDigitString(minute)
                        + " AM");


            else
                mBinder.setTextViewText(R.id.notification_time, "12"
                        + ":" + twoDigitString(minute) + " AM");

        }


        NotificationManager mNotificationManager =

                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // === Create channel for notification in android o and above ===
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Lights, a red light colour and a fixed vibration pattern are set on the channel;
            // channel settings like these take effect only when the channel is first created under
            // NOTIFICATION_CHANNEL_ID.
            final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";

            NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400,
                    300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The id is the current time in milliseconds cut to an int, so calls made in different
        // milliseconds post separate notifications rather than replacing each other.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    /**
     * Pads a minute value to two digits: 0 gives "00", 7 gives "07", and values from 10 upward,
     * such as 34, come back as they are.
     */
    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

}
