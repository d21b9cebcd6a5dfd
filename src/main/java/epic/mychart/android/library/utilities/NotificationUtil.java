package epic.mychart.android.library.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.telemedicine.TelehealthWaitingRoomActivity;

/**
 * The app's local notifications.
 */
public final class NotificationUtil {
    private static final String CHANNEL_ID = "wp_notifications";

    private NotificationUtil() {
    }

    /**
     * Tells the patient who left the app from a video visit's waiting room that they are still
     * waiting; tapping it returns to the waiting room. Posted under R.id.wp_VideoCallNotification.
     */
    public static void scheduleWaitingRoomNotification(Context context, Appointment appointment) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.wp_notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                TelehealthWaitingRoomActivity.createIntent(context, appointment),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.wp_icon_call)
                .setContentTitle(context.getString(R.string.wp_video_call_notification_title))
                .setContentText(context.getString(R.string.wp_video_call_notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(R.id.wp_VideoCallNotification, builder.build());
    }
}
