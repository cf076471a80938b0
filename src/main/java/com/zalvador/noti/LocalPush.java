/*
 * Turns a broadcast carrying a text body and an id into a system notification that opens
 * AppActivity when tapped. onReceive checks the action, reads the "body" and "id" extras and
 * passes them to addAppNotify. addAppNotify builds the tap intent, the notification with the
 * default sound, and posts it under that id.
 */
package com.zalvador.noti;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zalvador.whitetiles5s.R;

import org.cocos2dx.cpp.AppActivity;

public class LocalPush extends BroadcastReceiver {

    static private final String TAG = "LocalPush";

    @Override
    public void onReceive(Context context, Intent intent){
        String strAct="com.zalvador.whitetiles5s.noti";

        // Calling equals on the literal means a broadcast with a null action is simply ignored, as
        // is any other action.
        if( strAct.equals(intent.getAction()) ){
            String body = intent.getStringExtra("body");

            // A missing id extra falls back to 0, so all such broadcasts share one notification
            // slot and each replaces the last.
            int id= intent.getIntExtra("id",0 );
            addAppNotify(context,body,id);
        }
    }



    public static void addAppNotify( Context ctx ,String body ,int id){
        Intent intent = new Intent(ctx, AppActivity.class);
        // CLEAR_TOP makes a tap return to an existing AppActivity in the task, closing activities
        // above it, instead of stacking a new one.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the notification's id, so each notification showing has its own
        // one-shot pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, id,intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title is empty, so the body text is the only visible content. Auto-cancel removes
        // the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder( ctx)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("")
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with an id already showing replaces that notification rather than adding a
        // second one.
        notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
    }


}
