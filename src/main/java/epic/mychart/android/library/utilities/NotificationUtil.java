package epic.mychart.android.library.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.telemedicine.TelehealthWaitingRoomActivity;

/**
 * The app's local notifications. Each opens an activity when tapped; its pending intent is made
 * immutable, as Android 12 and later require.
 */
public final class NotificationUtil {
    private static final String CHANNEL_ID = "wp_notifications";

    private NotificationUtil() {
    }

    /**
     * Shows a notification that opens the intent's activity when tapped.
     */
    public static void show(Context context, String title, String text, int id, Intent intent, int pendingIntentFlags) {
        notify(context, android.R.drawable.stat_sys_download_done, title, text, id, intent, pendingIntentFlags);
    }

    /**
     * Tells the patient who left the app from a video visit's waiting room that they are still
     * waiting; tapping it returns to the waiting room. Posted under R.id.wp_VideoCallNotification.
     */
    public static void scheduleWaitingRoomNotification(Context context, Appointment appointment) {
        notify(context, R.drawable.wp_icon_call, context.getString(R.string.wp_video_call_notification_title),
                context.getString(R.string.wp_video_call_notification_text), R.id.wp_VideoCallNotification,
                TelehealthWaitingRoomActivity.createIntent(context, appointment), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void notify(Context context, int icon, String title, String text, int id, Intent intent, int pendingIntentFlags) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.wp_notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, pendingIntentFlags | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
