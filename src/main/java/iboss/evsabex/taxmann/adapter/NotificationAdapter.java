/*
 * Lists stored notifications with an image, title, message and date, and lets a row be opened or
 * deleted. Opening depends on the saved login type: a signed-in account passes the notification to
 * the listener, while a skipped login gets a dialog offering to log in. Deleting asks for
 * confirmation, removes the record through DatabaseHandler by its title id, and then reloads the
 * whole list from the database. restoreItem and removeItem change only the in-memory list and
 * notify the single row.
 */
package iboss.evsabex.taxmann.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsabex.taxmann.R;
import com.facebook.drawee.view.SimpleDraweeView;

import iboss.evsabex.taxmann.controller.LoginActivity;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.model.Notification;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.CustomDialogBox;

import java.util.List;

/**
 * Notification adapter
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

private List<Notification> notificationList;
private DatabaseHandler db;
public Context mContext;
private final OnItemClickListener listener;

/**
 * The constructor takes an Activity, which is why mContext can be cast back to Activity for
 * dialogs and finish().
 */
public NotificationAdapter(List<Notification> notificationList, Activity context, DatabaseHandler db,
        OnItemClickListener listener) {
        this.notificationList = notificationList;
        this.mContext = context;
        this.db = db;
        this.listener = listener;
        }

public interface OnItemClickListener {
    void onItemClick(Notification item);
}

public class MyViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_title, tv_message, tv_date;
    private SimpleDraweeView draweeView;
    private ImageView deleteNotif;


    public MyViewHolder(View view) {
        super(view);
        // Any failure while looking up views is only printed, which leaves those fields null.
        try {

            draweeView = (SimpleDraweeView) view.findViewById(R.id.notification_image);
            deleteNotif = (ImageView) view.findViewById(R.id.delete_notification);
            tv_title = (TextView) view.findViewById(R.id.notif_title_id);
            tv_message = (TextView) view.findViewById(R.id.notif_message_id);
            tv_date = (TextView) view.findViewById(R.id.notif_date_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(final Notification item, final OnItemClickListener listener) {
        // The listener is set again on each bind, so a recycled row opens the notification it now
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login type other than the four checked makes the click do nothing.
                if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("TaxmannAccount")
                        || MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("GoogleAccount")
                        || MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("FacebookAccount")) {
                    listener.onItemClick(item);
                } else if (MySharedPrefs.INSTANCE.getLoginType().equalsIgnoreCase("SkipAccount")) {

                    final CustomDialogBox customDialogBox = new CustomDialogBox((Activity) mContext, "Message", mContext.getResources().getString(R.string.Please_Login_read_this_story));
                    customDialogBox.show();

                    TextView login = (TextView) customDialogBox.findViewById(R.id.tv_ok);
                    login.setText(R.string.login);
                    TextView cancel = (TextView) customDialogBox.findViewById(R.id.tv_cancel);
                    cancel.setText(R.string.Cancel);

                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored login type, skip time and all credentials are cleared
                            // before the login screen opens, so it starts signed out; the current
                            // activity is then finished.
                            MySharedPrefs.INSTANCE.putLoginType(null);
                            MySharedPrefs.INSTANCE.putSkipTime(0);
                            MySharedPrefs.INSTANCE.putUserCredential(null);
                            MySharedPrefs.INSTANCE.putGoogleUserCredential(null);
                            MySharedPrefs.INSTANCE.putPassword(null);

                            customDialogBox.dismiss();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            ((Activity) mContext).finish();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBox.dismiss();
                        }
                    });
                }
            }
        });
    }
}


    public void restoreItem(Notification notification, int position) {
        // position must be between 0 and the list size, as List.add throws
        // IndexOutOfBoundsException otherwise; the database is not touched.
        notificationList.add(position, notification);
        // notify item added by position
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // Only the list in memory shrinks; the stored record stays unless it is deleted through
        // the database.
        notificationList.remove(position);
        // notify item removed by position
        notifyItemRemoved(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows above it are added or removed.
        return position;
    }

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.notification_row_item, parent, false);

        return new MyViewHolder(itemView);
        }

@Override
public void onBindViewHolder(final MyViewHolder holder, final int position) {
    try{
        // The profile URL is a path appended to a fixed image base address; when it is null no
        // image is set.
        if (notificationList.get(position).getProfileUrl() != null ) {
            Uri imageUri = Uri.parse("https://www.publisher.example/TSimage/" + notificationList.get(position).getProfileUrl());
            holder.draweeView.setImageURI(imageUri);
            Log.v("Image url", imageUri.toString());
        }else{
            Log.v("Image url","not coming");
        }


        holder.tv_title.setText(notificationList.get(position).getTitle());

        holder.tv_message.setText(notificationList.get(position).getMessage());

        holder.tv_date.setText(notificationList.get(position).getDate());

        holder.deleteNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position now: rows removed or restored above it shift it without a
                // rebind.
                AlertOnDeleteNotification(holder.getAdapterPosition());
            }
        });

        holder.bind(notificationList.get(position), listener);

    }catch (NullPointerException e){
        e.printStackTrace();
    }
}

/**
 * pos is the adapter position at the time of the delete tap and is used to find the record in
 * notificationList when OK is pressed.
 */
public void AlertOnDeleteNotification(final int pos) {
    final CustomDialogBox customDialogBox = new CustomDialogBox((Activity) mContext, "Alert", "Do you want to delete this notification?");
    customDialogBox.show();

    Button ok = (Button) customDialogBox.findViewById(R.id.tv_ok);
    ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            db.deleteNotification(notificationList.get(pos).getTitleId());
            // Reloading from the database, rather than removing one row, keeps the list equal to
            // what is stored.
            updateList();
            customDialogBox.dismiss();
        }
    });



}

@Override
public int getItemCount() {
        return notificationList.size();
        }

public void updateList() {
        // Refilled in place, so the fragment that holds this same list object keeps seeing it.
        notificationList.clear();
        // After a delete, the order the database returns decides the row order.
        notificationList.addAll(db.getAllNotifications());
        notifyDataSetChanged();
        }
}
