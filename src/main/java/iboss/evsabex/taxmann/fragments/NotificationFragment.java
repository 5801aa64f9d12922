/*
 * Lists notifications kept in a local DatabaseHandler in a RecyclerView, with swipe-to-delete and
 * a timed undo, a clear-all confirmation, and a popup choosing None, Important or All. Choosing a
 * setting stores a flag locally and re-sends the device registration through Retrofit; Important
 * or All also reloads the shared notificationList from the database. Tapping a row chains two
 * asynchronous calls: the title id is turned into a page number, that page of top stories is
 * fetched, and the matching story is handed to MainActivity. notificationList is the same List
 * object given to NotificationAdapter, so it is refilled in place rather than replaced.
 */
package iboss.evsabex.taxmann.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsabex.taxmann.R;

import iboss.evsabex.taxmann.TaxmannApp;
import iboss.evsabex.taxmann.adapter.NotificationAdapter;
import iboss.evsabex.taxmann.adapter.SwipeToDeleteCallback;
import iboss.evsabex.taxmann.controller.MainActivity;
import iboss.evsabex.taxmann.database.DatabaseHandler;
import iboss.evsabex.taxmann.interfaces.ApiClient;
import iboss.evsabex.taxmann.interfaces.RetrofitEasyApi;
import iboss.evsabex.taxmann.model.GeneralResponse;
import iboss.evsabex.taxmann.model.Notification;
import iboss.evsabex.taxmann.model.NotificationPageResponse;
import iboss.evsabex.taxmann.model.TopStoryResponse;
import iboss.evsabex.taxmann.preference.MySharedPrefs;
import iboss.evsabex.taxmann.utils.CustomDialogBox;
import iboss.evsabex.taxmann.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.notif_clear_all)
    TextView clearNotTextV;
    @BindView(R.id.notif_setting)
    ImageView settingImgV;
    @BindView(R.id.notif_filter_id)
    ImageView additem;
    @BindView(R.id.setting_listview)
    ListView settingListView;
    @BindView(R.id.notification_list)
    RecyclerView notificationListView;
    @BindView(R.id.transparent_id)
    RelativeLayout transparentLayout;
    @BindView(R.id.grid_popup_element)
    RelativeLayout settingLayout;
    private MainActivity mainActivity;
    /**
     * Popup rows. The clicked position picks the branch in the settings listener: 0 is None, 1 is
     * Important, 2 is All.
     */
    private String[] settingData = {"None", "Important", "All"};
    private List<Notification> notificationList;
    private NotificationAdapter notificationAdapter;
    private DatabaseHandler db;
    private RetrofitEasyApi apiService;
    /**
     * Title number for the next sample notification. It starts at 101 on every new fragment
     * instance and is never saved, so ids already in the database can repeat.
     */
    private int count = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_notification, null);
        ButterKnife.bind(this, view);
        // The host must be MainActivity: the cast fails otherwise, and later code reaches its
        // action bar, go_to_top, PageNo, storyList and bottomBar.
        mainActivity = (MainActivity) getActivity();
        if (!mainActivity.getSupportActionBar().isShowing()) {
            mainActivity.getSupportActionBar().show();
        }
        db = new DatabaseHandler(getActivity());
        apiService = ApiClient.getClient().create(RetrofitEasyApi.class);
        mainActivity.go_to_top.setVisibility(View.GONE);
        // A tap on the dim backdrop closes the settings popup without changing any setting.
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingLayout.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
                settingListView.setVisibility(View.GONE);
            }
        });
        notificationListView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        notificationList = db.getAllNotifications();
        notificationAdapter = new NotificationAdapter(notificationList, getActivity(), db,
                new NotificationAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(Notification item)
                    {
                        // A row tap only starts the page lookup; MainActivity is updated after
                        // both network calls return.
                        getPageNumberFromNotificationTitle(item);
                    }
                });
        notificationListView.setAdapter(notificationAdapter);
        enableSwipeToDeleteAndUndo();

        // The Notification argument is only logged.
        if (getArguments() != null) {
            String notification = getArguments().getString("Notification");
            Log.v("notification fragment", notification);
        } else {
            Log.v("notification fragment", "notification not came");
        }
        Log.v("notification fragment", MySharedPrefs.INSTANCE.getDeviceReg());
        additem.setOnClickListener(this);
        clearNotTextV.setOnClickListener(this);
        settingImgV.setOnClickListener(this);
        return view;
    }

    public Runnable runnable;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.notif_filter_id:
                // Each tap stores a fixed sample notification titled and keyed by count (101, then
                // 102, and so on), then refreshes the adapter.
                Notification notification = new Notification();
                notification.setTitle("71st India's " + count);
                notification.setTitleId(count + "");
                notification.setMessage("Happy Independence Day of India celebration happening under the government of BJP ruled by P.M Narendra Modi Ji.");
                notification.setDate("August 15, 2017");
                db.addNotification(notification);
                count++;
                notificationAdapter.notifyDataSetChanged();
                notificationAdapter.updateList();
                break;
            case R.id.notif_clear_all:
                AlertOnDeleteAllnotification();
                break;
            case R.id.notif_setting:
                // The popup, backdrop and list are shown together, and a fresh adapter and
                // listener are set each time the popup opens.
                transparentLayout.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                settingListView.setVisibility(View.VISIBLE);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.filter_item, settingData);
                settingListView.setAdapter(arrayAdapter);
                settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        transparentLayout.setVisibility(View.GONE);
                        settingLayout.setVisibility(View.GONE);
                        // Position 0 (None) sends flag "0" and leaves the list as it is. Position
                        // 1 (Important) sends "1" and shows only important rows. Position 2 (All)
                        // stores flag "0" locally yet sends "1", and reloads every row.
                        if (position == 0) {
                            MySharedPrefs.INSTANCE.putNotificationFlag("0");
                            // getUserCredential() must be non-null here, because its user id is
                            // read directly.
                            webRequestForDeviceRegistration(0, MySharedPrefs.INSTANCE.getDeviceReg(),
                                    Utils.getCurrentAPKVersionName(getActivity()), MySharedPrefs.INSTANCE.getUserCredential()
                                            .getUser_Id().toString(), "Android", "0");
                        } else if (position == 1) {
                            MySharedPrefs.INSTANCE.putNotificationFlag("1");
                            webRequestForDeviceRegistration(1, MySharedPrefs.INSTANCE.getDeviceReg(),
                                    Utils.getCurrentAPKVersionName(getActivity()), MySharedPrefs.INSTANCE.getUserCredential()
                                            .getUser_Id().toString(), "Android", "1");
                            notificationList.clear();
                            notificationList.addAll(db.getImportantNotifications());
                            Log.v("size", notificationList.size() + "");
                            notificationAdapter.notifyDataSetChanged();
                        } else {
                            MySharedPrefs.INSTANCE.putNotificationFlag("0");
                            webRequestForDeviceRegistration(2, MySharedPrefs.INSTANCE.getDeviceReg(),
                                    Utils.getCurrentAPKVersionName(getActivity()), MySharedPrefs.INSTANCE.getUserCredential()
                                            .getUser_Id().toString(), "Android", "1");
                            notificationList.clear();
                            notificationList.addAll(db.getAllNotifications());
                            notificationAdapter.notifyDataSetChanged();
                            Log.v("size", notificationList.size() + "");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only notificationFlag goes over the wire with the token, version, user id and device type;
     * settingType is used just to decide what to save once the server accepts.
     */
    private void webRequestForDeviceRegistration(final int settingType, String deviceToken, String versionName,
                            String userId, String deviceType, String notificationFlag) {
        apiService.getDeviceRegistrationResponse(deviceToken, versionName, userId, deviceType, notificationFlag)
                .enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                try {
                    // A null body makes the log line throw; the catch absorbs it, so nothing is
                    // stored.
                    GeneralResponse generalResponse = response.body();
                    Log.v("social Login", "Response" + response.body().getResponseMessage());
                    // Only response code 1 saves the setting type. Types 0, 1 and 2 map to the
                    // same stored value, and any other type stores nothing.
                    if (generalResponse.getResponseCode() == 1) {
                        Toast.makeText(mainActivity, "device token sent successfully", Toast.LENGTH_SHORT).show();
                        if (settingType == 0) {
                            MySharedPrefs.INSTANCE.putNotificationSettingType(0);
                        }
                        else if (settingType == 1) {
                            MySharedPrefs.INSTANCE.putNotificationSettingType(1);
                        }
                        else if (settingType == 2) {
                            MySharedPrefs.INSTANCE.putNotificationSettingType(2);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("Error", t.toString());
                Toast.makeText(mainActivity, "device token not sent due to server response", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPageNumberFromNotificationTitle(final Notification item)
    {
        // The row's title id is sent to learn which page of top stories holds it.
        apiService.getNotificationPageNo(item.getTitleId()).enqueue(new Callback<NotificationPageResponse>() {
            @Override
            public void onResponse(Call<NotificationPageResponse> call, Response<NotificationPageResponse> response) {
                try {
                    NotificationPageResponse pageResponse = response.body();
                    Log.v("social Login", "Response" + (pageResponse != null ? pageResponse.getResponseMessage() : null));
                    // A missing body, a code other than 1, or page 0 all lead to the "no longer
                    // available" message.
                    if (pageResponse != null && pageResponse.getResponseCode() == 1
                            && pageResponse.getPageNumber() != 0)
                    {
                        // PageNo is set on MainActivity as soon as the second request is queued,
                        // not when its stories arrive.
                        getTopStory(item.getTitleId(), pageResponse.getPageNumber(), "all");
                        mainActivity.PageNo = pageResponse.getPageNumber();
                    }
                    else
                        Snackbar.make(clearNotTextV, "This story no longer available", Snackbar.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NotificationPageResponse> call, Throwable t) {
                Log.e("Error", t.toString());
                Toast.makeText(mainActivity, "device token not sent due to server response",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTopStory(final String storyID, int PageNo, String langCode) {
        // Fetches the given page with language code "all" and searches it for storyID.
        apiService.getTopStories(langCode, PageNo).enqueue(new Callback<TopStoryResponse>() {
            @Override
            public void onResponse(Call<TopStoryResponse> call, Response<TopStoryResponse> response) {
                try {
                    TopStoryResponse mTopStories = response.body();
                    // Any non-zero response code is accepted here, unlike the code-1 checks in the
                    // other callbacks.
                    if (mTopStories != null && mTopStories.getResponseCode() != 0) {
                        if (mTopStories.getLstTitle().size() > 0)
                        {
                            // The loop does not stop at a match. If the id appears twice, the last
                            // index wins, and the list copy and tab selection run again.
                            for (int i=0; i<mTopStories.getLstTitle().size(); i++)
                            {
                                if (storyID.equalsIgnoreCase(mTopStories.getLstTitle().get(i).getTitleId()))
                                {
                                    // MainActivity gets the match index and the whole page as its
                                    // story list, and hasCameFromListView is set.
                                    mainActivity.currentStoryPositionNo = i;
                                    mainActivity.hasCameFromListView = true;
                                    mainActivity.storyList.clear();
                                    mainActivity.storyList.addAll(mTopStories.getLstTitle());

                                    // The bottom tab chosen depends on isBudgetLive: tab 1 when it
                                    // is true, tab 0 otherwise.
                                    if (TaxmannApp.isBudgetLive)
                                        mainActivity.bottomBar.selectTabAtPosition(1);
                                    else
                                        mainActivity.bottomBar.selectTabAtPosition(0);
                                }
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TopStoryResponse> call, Throwable t) {
                Log.e("Error", t.toString());
            }
        });
    }

    // Copies the app's database file to external storage.
    private void getdatabaseRecord(String package_name, String dbName) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "/data/" + package_name + "/databases/" + dbName;
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, "AllInOne");

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Nothing is deleted until the dialog's OK is tapped. Then every stored notification is
     * removed and the adapter is told to update.
     */
    public void AlertOnDeleteAllnotification() {

        final CustomDialogBox customDialogBox = new CustomDialogBox(getActivity(),
                "Alert", "Do you want to clear all notifications?");

        customDialogBox.show();

        // This cast requires tv_ok to be a Button in the dialog layout. MyAccountFragment reads
        // the same id as a TextView, which a Button also is.
        final Button bDelete = (Button) customDialogBox.findViewById(R.id.tv_ok);

        bDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                db.deleteAllNotifications();
                notificationAdapter.updateList();
                customDialogBox.dismiss();

            }
        });
    }

    public boolean IS_UNDO;
    public Handler handler = new Handler();

    /**
     * The swiped row leaves the adapter at once, but the database delete waits 5000 ms so the
     * Snackbar's UNDO can cancel it first.
     */
    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(notificationAdapter.mContext) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Index taken at swipe time, in the list shown (which may be filtered). The delayed
                // delete uses the title id of the row swiped, read before the row is removed.
                final int position = viewHolder.getAdapterPosition();
                final String titleId = notificationList.get(position).getTitleId();
                notificationAdapter.removeItem(position);
                // A new Handler is made for each swipe, bound to the thread onSwiped runs on. UNDO
                // therefore cancels only this swipe's pending delete, not those of other swipes.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!IS_UNDO) //If false, you should delete the item here
                        {
                            // Deletes only while the database still holds notifications. The read
                            // goes to a local, so the field keeps the list passed to the adapter.
                            List<Notification> allNotifications = db.getAllNotifications();
                            // The guard skips the delete once the table is empty, for example
                            // after Clear all during the wait.
                            if (allNotifications != null && allNotifications.size() > 0) {
                                db.deleteNotification(titleId);
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notificationAdapter.updateList();
                                        Toast.makeText(mainActivity, "Deleted successfully", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            // When IS_UNDO is set, the delete is skipped and the flag is reset for
                            // the next swipe.
                            IS_UNDO = false;
                        }
                    }
                }, 5000);

                Snackbar snackbar = Snackbar
                        .make(transparentLayout, "Item was removed from the list.", Snackbar.LENGTH_LONG);
                snackbar.setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // UNDO calls updateList and removes every callback on this swipe's
                        // handler, which drops the pending delete before it runs.
                        if (!IS_UNDO) {
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notificationAdapter.updateList();
                                }
                            });
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                });
                snackbar.setActionTextColor(Color.YELLOW);
                snackbar.show();

            }
        };

        // Attaching the helper is what makes the rows swipeable; the allowed swipe directions come
        // from SwipeToDeleteCallback.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(notificationListView);
    }
}
