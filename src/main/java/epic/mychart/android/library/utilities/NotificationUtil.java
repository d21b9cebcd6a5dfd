package epic.mychart.android.library.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import epic.mychart.android.library.R;

/**
 * The app's notifications.
 */
public final class NotificationUtil {
    private static final String CHANNEL_ID = "general";

    private NotificationUtil() {
    }

    /**
     * Shows a notification that opens the intent's activity when tapped. The pending intent is
     * made immutable, as Android 12 and later require.
     */
    public static void show(Context context, String title, String text, int id, Intent intent, int pendingIntentFlags) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, pendingIntentFlags | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
