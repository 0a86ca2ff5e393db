/*
 * Turns the reminder broadcast into a notification that opens MainActivity.
 */
package com.daltenex.game.ClashOfClansMaps.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.daltenex.game.ClashOfClansMaps.MainActivity;
import com.daltenex.game.ClashOfClansMaps.R;

/**
 * Posts the daily reminder, which opens MainActivity when tapped.
 */
public class AlarmReceiver extends BroadcastReceiver {
    static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context ctx, Intent intent) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later a notification needs an existing channel, so the channel is
        // created on every receive; creating it again under the same id leaves it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent open = PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes a new reminder replace an unread one instead of stacking, and
        // auto-cancel removes it once tapped.
        nm.notify(1, new NotificationCompat.Builder(ctx, CHANNEL)
                .setSmallIcon(R.drawable.ic_home_th)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setContentText("New bases are waiting for your next attack")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
