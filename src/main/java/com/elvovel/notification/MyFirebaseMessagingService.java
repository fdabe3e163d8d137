/*
 * Receives Firebase Cloud Messaging events: onNewToken saves each new token with MyUtils, and
 * onMessageReceived turns a message with a notification payload into a system notification, but
 * only while the stored onstate flag is true. sendNotification targets Home with a one-shot
 * PendingIntent and stores catalogue 2 first. On API 26 and later it creates the channel and posts
 * through it; before that, or if no NotificationManager is returned, it builds a channel-less
 * notification with the message title, sound and high priority.
 */
package com.elvovel.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elvovel.Activity.Home;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageService";
    /**
     * The same id names the channel when it is created and when the channel notification is built;
     * the two must stay equal for the post to land on that channel.
     */
    public static String ADMIN_CHANNEL_ID = "com.elvovel";
    public static int notifyID = 9001;
    private String is_flag, product_id, comment, price, seller_id;
    private JSONObject jsonObject;
    private static int SPLASH_WAIT = 850;
    Handler handler = new Handler();
    Bitmap bitmap;
    JSONObject customdata = new JSONObject();
    private PendingIntent resultPendingIntent;


    /**
     * Stores each new token, which MainActivity's device registration sends.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        MyUtils.putString(Constants.device_token, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From:" + remoteMessage.getFrom());
        // Data-only messages carry no notification payload, and nothing is shown for them.
        if (remoteMessage.getNotification() == null) return;
        Log.e(TAG, "Message Body:" + remoteMessage.getNotification().getBody());
        // Read on every message, so changing the flag takes effect with the next one; when false
        // the message is only logged.
        if (MyUtils.getBoolean(Constants.onstate)) {
            sendNotification(remoteMessage.getNotification());
        }
        LogUtil.Print(TAG, "Notification:-- " + MyUtils.getBoolean(Constants.onstate));
    }


    private void sendNotification(RemoteMessage.Notification messageBody) {

        int color = getApplicationContext().getResources().getColor(R.color.colorPrimary);

        Intent intent = null;

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        intent = new Intent(this, Home.class);
        // Runs each time a notification is posted, before any tap, storing catalogue 2 through
        // MyUtils.
        MyUtils.putInt(Constants.catalogue, 2);
        // If Home is already in the task, the activities above it are closed and it is brought
        // forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; request code 0 is shared by
        // both posting paths.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On API 26 and later, this block posts id 1 on the channel and returns; the code below
        // posts id 0 on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            // IMPORTANCE_LOW channels post without sound, and this path sets no sound on the
            // builder either.
            NotificationChannel adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            // The channel is recreated on every message, so its description follows the latest
            // title; re-creating an existing id updates name and description but keeps the
            // importance it was first created with.
            adminChannel.setDescription(messageBody.getTitle());
            adminChannel.enableLights(true);
            adminChannel.setLightColor(Color.RED);
            adminChannel.enableVibration(true);
            // With a null manager on API 26 and later, control falls through to the older builder
            // below.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(adminChannel);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                        .setSmallIcon(getNotificationSmallIcon())
                        .setChannelId(ADMIN_CHANNEL_ID)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setNumber(1)
                        .setColor(color)
                        .setContentText(messageBody.getBody())
                        .setWhen(System.currentTimeMillis());
                // A fixed id means each new message replaces the previous one instead of stacking;
                // the older path does the same with id 0.
                notificationManager.notify(1, notificationBuilder.build());
                return;
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(messageBody.getTitle());
        notificationBuilder.setContentText(messageBody.getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setColor(color);
        // Red light, on for 1000 ms and off for 100 ms, on devices that support it.
        notificationBuilder.setLights(Color.RED, 1000, 100);
        // API 24 matches this first branch, so the second branch runs only on 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        }
        // The expanded view shows the full body instead of one truncated line.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody.getBody()));
        notificationBuilder.setSound(sound);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager1 = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager1.notify(0, notificationBuilder.build());
    }

    /**
     * Called only from the API 26 and later path, so there it always returns the transparent icon;
     * the round icon would only be chosen below API 21.
     */
    private int getNotificationSmallIcon() {
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? R.mipmap.ic_launcher_transparent : R.mipmap.ic_launcher_round;
    }

}
