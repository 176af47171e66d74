/*
 * Builds and posts one high-priority notification entirely from its constructor. The notification
 * name serves as the channel id and also selects the channel label and the tap target. On Android
 * O and later, a channel with high importance and vibration is created once. Older versions set
 * the priority on the notification itself. Each notification gets a new id from a process-wide
 * counter, so it sits beside earlier ones.
 */
package pl.talrovo.talrovo.webview.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.StringDef;
import androidx.core.app.NotificationCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.presentation.activity.MainActivity;

public class CreateNotification {
    public static final String SMS_NOTIFICATION = "smsNotification";
    public static final String CALL_NOTIFICATION = "callNotification";
    public static final String CHANGED_SCHEDULE_STATUS = "scheduleStatusNotification";
    public static final String CHANGED_SCHEDULE_HOURS = "scheduleHoursNotification";
    public static final String SCHEDULE_NOTIFICATION = "scheduleNotification";
    public static final String SCHEDULE_DELETED = "scheduleDeletedNotification";
    public static final String INVALID_SETTINGS = "invalidSettingsNotification";
    /**
     * The counter starts at the current Unix time in seconds modulo Integer.MAX_VALUE, so each
     * process begins from a different point. For example, 1,700,000,000 s gives a first id of
     * 1,700,000,001.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger((int) (new Date().getTime() / 1000L % Integer.MAX_VALUE));

    private NotificationManager notificationManager;
    private Context context;

    /**
     * notificationName should be a NotificationDef constant. With any other name, the channel
     * label is empty and the notification has no tap action.
     */
    public CreateNotification(Context context, @NotificationDef String notificationName, String title, String message) {
        this.context = context;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationName);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Notification channels exist only from API 26. On those versions the channel's importance
        // decides how the notification is shown, while older versions read setPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationName);
            // A channel is created only when none with this id exists yet. The system keeps an
            // existing channel's settings, so edits to the importance or vibration here do not
            // reach devices where the channel was already created.
            if (notificationChannel == null) {
                String channelName = channelName(notificationName, context);
                int importance = NotificationManager.IMPORTANCE_HIGH;

                notificationChannel = new NotificationChannel(notificationName, channelName, importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setColor(9748767)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(getIntent(notificationName))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {
            // Before Android O there are no channels, so PRIORITY_HIGH is set on the notification
            // to give it the same prominence.
            notificationBuilder
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setColor(9748767)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(getIntent(notificationName))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        // Takes the next id from the shared counter, so this notification is added beside earlier
        // ones instead of replacing them.
        notificationManager.notify(NOTIFICATION_ID.incrementAndGet(), notificationBuilder.build());
    }

    /**
     * Maps a notification name to its channel label from string resources. Both schedule-change
     * names share one label, and an unlisted name gives an empty string.
     */
    private String channelName(@NotificationDef String notificationName, Context context) {
        String notificationTitle = "";
        switch (notificationName) {
            case CALL_NOTIFICATION:
                notificationTitle =  context.getResources().getString(R.string.calls);
                break;
            case SMS_NOTIFICATION:
                notificationTitle =  context.getResources().getString(R.string.sms);
                break;
            case INVALID_SETTINGS:
                notificationTitle =  context.getResources().getString(R.string.sms_settings);
                break;
            case CHANGED_SCHEDULE_STATUS:
            case CHANGED_SCHEDULE_HOURS:
                notificationTitle =  context.getResources().getString(R.string.schedule_changes);
                break;
            case SCHEDULE_NOTIFICATION:
                notificationTitle =  context.getResources().getString(R.string.schedule_plan);
                break;
            case SCHEDULE_DELETED:
                notificationTitle =  context.getResources().getString(R.string.schedule_deleted);
                break;
        }

        return notificationTitle;
    }

    /**
     * Every listed name opens MainActivity. CLEAR_TOP together with SINGLE_TOP brings an existing
     * instance forward and hands the intent to it instead of starting a new copy. An unlisted name
     * leaves the intent null, and the method then returns null.
     */
    private PendingIntent getIntent(@NotificationDef String notificationName) {
        PendingIntent pendingIntent = null;
        Intent notificationIntent = null;
        switch (notificationName) {
            case CALL_NOTIFICATION:
            case SMS_NOTIFICATION:
            case CHANGED_SCHEDULE_STATUS:
            case CHANGED_SCHEDULE_HOURS:
            case SCHEDULE_NOTIFICATION:
            case SCHEDULE_DELETED:
            case INVALID_SETTINGS:
                notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
        }

        if (notificationIntent != null) {
            // Request code 0 and an intent without extras mean that all these notifications share
            // one PendingIntent. Apps targeting API 31 and later must state mutability, which
            // FLAG_IMMUTABLE does here.
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        return pendingIntent;
    }

    /**
     * Lint-only limit on the names the constructor and helpers accept. SOURCE retention means the
     * annotation is absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            CALL_NOTIFICATION,
            SMS_NOTIFICATION,
            CHANGED_SCHEDULE_STATUS,
            INVALID_SETTINGS,
            SCHEDULE_NOTIFICATION,
            CHANGED_SCHEDULE_HOURS,
            SCHEDULE_DELETED
    })
    @interface NotificationDef {}
}
