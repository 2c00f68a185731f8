/*
 * Posts a notification when the alarm broadcast set by localNotification arrives. It reads the
 * message and key extras from the intent and turns that same intent into a tap action that opens
 * the Unity activity. The app's own icon serves as both the small and the large icon. The key is
 * the notification ID, so a later notification with the same key replaces the one on screen.
 */
package jp.co.ralberix.notice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent  intent )
    {
    	Log.i("Unity", "NotificationReceiver.onReceive @2015/09/10");
    	
    	String mes = intent.getStringExtra("MESSAGE");
    	// A missing key reads as 0, so all such notifications share ID 0 and replace one another.
    	int primaryKey = intent.getIntExtra("PRIMARY_KEY", 0);

    	// Reuses the incoming intent and its extras as the tap action, which opens the game's
    	// activity. The key is the request code, so FLAG_CANCEL_CURRENT drops only the pending
    	// intent of an earlier notification with the same key, and the new extras apply.
    	intent.setClassName(context, "com.unity3d.player.UnityPlayerNativeActivity");
    	PendingIntent contentIntent = PendingIntent.getActivity(context, primaryKey, intent,
				   PendingIntent.FLAG_CANCEL_CURRENT);
    	
    	// The icon comes from the package's own ApplicationInfo. If that can't be read, the method
    	// returns and no notification is posted.
    	int iconId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            iconId = appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),iconId);
        
    	NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    	builder.setContentIntent(contentIntent);
    	builder.setTicker("お知らせ");
    	builder.setSmallIcon(iconId);
    	builder.setContentTitle("エルネア王国からのお知らせ");
    	builder.setContentText(mes);
    	builder.setLargeIcon(largeIcon);
  
    	builder.setWhen(System.currentTimeMillis());
    	// DEFAULT_ALL turns on the default sound, vibration and lights. Auto-cancel removes the
    	// notification once it is tapped.
    	builder.setDefaults(NotificationCompat.DEFAULT_ALL);
    	builder.setAutoCancel(true);
    	
    	NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	manager.notify(primaryKey, builder.build());
    }
}
