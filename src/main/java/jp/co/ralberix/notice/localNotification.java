/*
 * Schedules and cancels the alarms behind local notifications. sendNotification sets an exact
 * wake-up alarm that, after the delay, broadcasts the message and key to NotificationReceiver.
 * cancelLocalNotification removes the alarm for a key. Both build the PendingIntent for the same
 * receiver with the key as request code, and that is what lets a cancel match a scheduled alarm.
 */
package jp.co.ralberix.notice;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class localNotification {
    
    public void sendNotification(String mes, int delayInSeconds, final int primaryKey) {
    	Log.i("Unity", "SendNotificationStart @2015/09/10");

		final Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();
		
		try {
			// The game's activity, which the notification opens, is looked up by name. If it is not
			// found, no alarm is set.
			activity.getClassLoader().loadClass("com.unity3d.player.UnityPlayerNativeActivity");
		}
		catch (ClassNotFoundException e) {
    		e.printStackTrace();
    		return;
		}
		
		Intent intent = new Intent( context, NotificationReceiver.class );

		intent.putExtra("MESSAGE", mes);
		intent.putExtra("PRIMARY_KEY", primaryKey);

		Calendar triggerTime = Calendar.getInstance();
		triggerTime.setTimeInMillis(System.currentTimeMillis());
		// For example, a delay of 600 gives a trigger ten minutes from now. A zero or negative
		// delay gives a time already past, so the alarm fires right away.
		triggerTime.add(Calendar.SECOND, delayInSeconds); // after X seconds

		// With FLAG_UPDATE_CURRENT and the same key, the existing pending intent is reused with
		// the new extras. setExact then replaces the earlier alarm for that key.
		PendingIntent operation = PendingIntent.getBroadcast( context, primaryKey, intent, PendingIntent.FLAG_UPDATE_CURRENT );

        AlarmManager  am  = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setExact( AlarmManager.RTC_WAKEUP,  triggerTime.getTimeInMillis(), operation );
        Log.i("Unity", "set alarm ok @2015/09/10");
    }
    
    public void cancelLocalNotification(int primaryKey) {
    	//Cancel
    	Log.i("Unity", "cancelLocalNotification @2015/09/10");

		final Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();

        Intent intent = new Intent( context, NotificationReceiver.class );
        // No extras are set because pending-intent matching ignores them. Only the receiver class
        // and the request code have to agree.
        PendingIntent operation = PendingIntent.getBroadcast( context, primaryKey, intent, PendingIntent.FLAG_UPDATE_CURRENT );
    	
        AlarmManager  am  = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        am.cancel(operation);
    }
}
