/*
 * Posts and removes one ongoing notification that uses a custom layout with a translate icon and
 * opens MainActivity when tapped. Both methods use the id 1001, so cancelNotification removes
 * exactly what showTranslateNotification posted. Calling show again replaces the notification
 * rather than adding a second one.
 */
package app.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import solmenia.app.translatez.R;
import solmenia.app.translatez.activity.MainActivity;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1001);
    }

    public static void showTranslateNotification(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. The id "CHANNEL_ID" must match the one passed to
        // the builder below, or the notification is not shown on those versions.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID", "translatez_channel", importance);
            notificationChannel.setDescription("Show input on notification bar");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(false);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout);
        contentView.setImageViewResource(R.id.img_notification, R.drawable.ic_translate);
        // Ongoing and not auto-cancelled, so a swipe or a tap leaves it in place until
        // cancelNotification is called.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_translate)
                .setContent(contentView)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(false)
                .setOngoing(true);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Brings an existing MainActivity to the top instead of stacking a new one; the extra lets
        // the activity tell this launch apart from others.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("from_notification", true);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with request code
        // 0 instead of keeping the old ones.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent);
        if (manager != null) {
            manager.notify(1001, builder.build());
        }
    }
}
