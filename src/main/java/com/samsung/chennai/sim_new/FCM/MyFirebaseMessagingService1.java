/*
 * Receives Firebase Cloud Messaging pushes and turns data payloads into local notifications.
 * onMessageReceived wraps the data map in a JSONObject and passes it to sendNotification only when
 * the map is non-empty. sendNotification reads id or bookid, task, title and message into instance
 * fields, clears every notification of the app, then branches on task. Only a user_new_ride task
 * with a non-empty message and book id posts anything: on Android O and later through
 * sendMyNotificationNew, which also opens HomePage at once, and below O through an insistent
 * notification with a bundled sound. Both paths post with ID 0, so each new notification replaces
 * the last.
 */
package com.samsung.chennai.sim_new.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.chennai.sim_new.HomePage;
import com.samsung.chennai.sim_new.R;

import org.json.JSONObject;

public class MyFirebaseMessagingService1 extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private Context context;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder, notificationCompatBuilder;
    String ID = "null", bookid = "", title = "", task = "", message = "";
    int NOTIFICATION_ID = 9944;
    String CHANNEL_ID = "1523";
    String CHANNEL_ID2 = "1525";
    SharedPreferences loginPreff, sharedPreferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map becomes a JSONObject even when empty; a notification payload that comes
        // without data is only logged below and never shown by this code.
        JSONObject jsonObject = new JSONObject(remoteMessage.getData());

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "MessageNotificationBody: " + remoteMessage.getNotification().getSound());
            Log.d(TAG, "MessageNotificationBody: " + remoteMessage.getNotification().getBody());
        }

        // Only data pushes go further: a message with an empty data map skips notification
        // handling entirely.
        if (remoteMessage.getData().size() > 0) {
            try {

                Log.e("Json", jsonObject.toString());
                sendNotification(jsonObject);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


    }

    /**
     * The keys task, title and message are required: getString throws JSONException if any is
     * missing, the catch logs it, and nothing is cancelled or shown, because cancelAll runs only
     * after all three are read.
     */
    private void sendNotification(JSONObject notificationJSON) {

        Log.e(TAG, "NotificationJSON " + notificationJSON.toString());

        try {

            // bookid is reset because the field outlives each call. id wins over bookid when both
            // keys are present, so {id:7, bookid:9} gives "7". With neither key it stays empty,
            // which suppresses the user_new_ride notification.
            bookid = "";
            if (notificationJSON.has("id")) {
                bookid = notificationJSON.getString("id");
                System.out.println("GET ID :" + bookid);

            } else if (notificationJSON.has("bookid")) {
                bookid = notificationJSON.getString("bookid");
                System.out.println("BOOK ID1 :" + bookid);
            }
            task = notificationJSON.getString("task");
            title = notificationJSON.getString("title");
            message = notificationJSON.getString("message");


            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification of this app is removed before the task is examined, even when the
            // task then posts nothing.
            notificationManager.cancelAll();

            // An empty message skips every branch below.
            if (!message.equalsIgnoreCase("")) {
                Intent redirectActivityIntent = new Intent(getApplicationContext(), HomePage.class);
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, redirectActivityIntent, PendingIntent.FLAG_ONE_SHOT);
                // Task names are matched ignoring case; every branch except user_new_ride only
                // logs to the console or does nothing.
                if (task.equalsIgnoreCase("user_confirm")) {

                    if (bookid.equals("")) {
                        System.out.println("user confirm :" + bookid);
                    }
                } else if (task.equalsIgnoreCase("user_new_ride")) {
                    Log.d("boookiddusernewride", "" + bookid);

                    if (bookid.equals("")) {
                        System.out.println("user_new_ride:" + bookid);
                    } else {
                        // On Android O and later the notification channel decides sound and
                        // vibration, so that path goes through sendMyNotificationNew, which
                        // creates a channel.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            Log.d("beloworeo", "no");
                            sendMyNotificationNew(message);

                        } else {
                            Log.d("beloworeo", "yes");
                            // The sound points to the raw resource bike_start_up inside this app's
                            // own package.
                            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/bike_start_up");
                            notificationBuilder = new NotificationCompat.Builder(
                                    this, "default")
                                    .setSmallIcon(R.drawable.logo_512)
                                    .setContentTitle(title)
                                    .setContentText(message)
                                    .setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_LIGHTS)
                                    .setSound(soundUri)
                                    .setContentIntent(contentIntent);
                            // The pattern is in milliseconds: wait 1000, vibrate 1000, pause 1000,
                            // vibrate 1000, pause 1000.
                            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                            Notification notification1 = notificationBuilder.build();
                            // FLAG_INSISTENT repeats the sound until the notification is cancelled
                            // or opened; setAutoCancel removes it on tap.
                            notification1.flags |= Notification.FLAG_INSISTENT;
                            notificationManager.notify(0, notification1);


                        }
                    }
                } else if (task.equalsIgnoreCase("ride_finished_user")) {
                    if (bookid.equals("")) {
                        System.out.println("ride_finished_user:" + bookid);
                    }
                } else if (task.equalsIgnoreCase("user_cancel")) {


                } else if (task.equalsIgnoreCase("rider_cancel")) {


                } else if (task.equalsIgnoreCase("user_cancel_booking")) {
                } else if (task.equalsIgnoreCase("remove_remaining_bookedrider")) {
                } else if (task.equalsIgnoreCase("logout_rider")) {
                } else if (task.equalsIgnoreCase("logout_user")) {

                }

            }

        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Starts HomePage immediately as a new task and also posts an insistent notification on
     * channel CH_ID that reopens it. The notification title is always the app name, so the payload
     * title is not shown on this path.
     */
    private void sendMyNotificationNew(String message) {
        Intent contentIntent = new Intent(this, HomePage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        getApplication().startActivity(contentIntent);
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_ONE_SHOT);

        final String NOTIFICATION_CHANNEL_ID = "CH_ID";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.drawable.logo_512)
                .setContentTitle(getString(R.string.app_name)).setContentText(message)
                .setAutoCancel(true).setContentIntent(pendingNotificationIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered on every call. The system keeps the sound and importance of a
        // channel that already exists, so edits to att or IMPORTANCE_HIGH take effect only once
        // the channel has been deleted or the app freshly installed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            AudioAttributes att = new AudioAttributes.Builder().
                    setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                    setUsage(AudioAttributes.USAGE_ALARM).
                    build();

            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "ReceiveRide", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, att);



            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_INSISTENT;
        // ID 0 is shared with the pre-O path, so this replaces any earlier notification posted by
        // either path.
        notificationManager.notify(0, notification);
    }

}
