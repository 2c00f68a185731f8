/*
 * Drives each plug-in in turn against one activity. It stores, reads and deletes an id and queries
 * device facts through UuidPlugin, then fills in the name dialog. After that it schedules two
 * notifications, cancels one and fires the remaining alarm. Nothing is asserted: the printed
 * lines, with the "Unity" log lines mixed in, are the result.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.EditText;

import com.ralberix.worldneverland.plugin.AlertDialogPlugin;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import jp.co.ralberix.notice.localNotification;
import jp.co.ralberix.worldneverland.UuidPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts the game's activity and calls the plug-ins as the game's scripts
 * would, printing each call and what it returned. Run it with mvn -B test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void playTheGame() {
		// Robolectric otherwise keeps log lines in memory, and the dialog's reply to the game
		// would not appear in the printed run.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		// The alarm and notification services below are looked up on this application context.
		Context context = UnityPlayer.currentActivity.getApplicationContext();

		System.out.println("setUUID(\"5f0c2b9e-8d41-4a7e-9b3a-2c6d1e7f8a90\")");
		UuidPlugin.setUUID("5f0c2b9e-8d41-4a7e-9b3a-2c6d1e7f8a90");
		System.out.println("getUUID() = \"" + UuidPlugin.getUUID() + "\"");
		System.out.println("delUUID()");
		UuidPlugin.delUUID();
		// UuidPluginTest expects an empty string here once the id is deleted.
		System.out.println("getUUID() = \"" + UuidPlugin.getUUID() + "\"");
		System.out.println("getIMEI() = " + UuidPlugin.getIMEI());
		System.out.println("getSerialID() = " + UuidPlugin.getSerialID());
		// This method and isRooted report 1 or 0 as an int, not a boolean.
		System.out.println("isConnectingToInternet() = " + UuidPlugin.isConnectingToInternet());
		System.out.println("isRooted() = " + UuidPlugin.isRooted());

		System.out.println("showDialog(\"Player1\", \"NameInput\", \"OnName\")");
		// The dialog starts with "Player1" in its field, and the text typed next replaces it.
		AlertDialogPlugin.showDialog(UnityPlayer.currentActivity, "Player1", "NameInput", "OnName");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("(the player types \"Erik\" and taps ok)");
		((EditText) shadowOf(dialog).getView()).setText("Erik");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the reply reach the log, so "NameInput.OnName(Erik)" prints
		// here.
		shadowOf(Looper.getMainLooper()).idle();

		localNotification notice = new localNotification();
		System.out.println("sendNotification(\"Harvest is ready\", 60, 7)");
		// The delay is in seconds; 60 becomes an alarm due 60000 ms from now, carrying the message
		// and key 7.
		notice.sendNotification("Harvest is ready", 60, 7);
		System.out.println("sendNotification(\"Your crops need water\", 120, 8)");
		notice.sendNotification("Your crops need water", 120, 8);
		System.out.println("cancelLocalNotification(7)");
		// Cancelling by key 7 leaves only key 8's alarm, so the count printed next is 1.
		notice.cancelLocalNotification(7);

		// The system delivers the alarm that is left once it is due.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		System.out.println("alarms scheduled: " + alarms.getScheduledAlarms().size());
		// fireAlarm delivers the alarm at once, without waiting for its 120 s delay. Idling then
		// lets the broadcast post its notification.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only key 8 is expected to be posted, with id 8 and the text "Your crops need water".
		for (StatusBarNotification posted : manager.getActiveNotifications()) {
			System.out.println("posted: id " + posted.getId()
					+ ", title \"" + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
					+ "\", text \"" + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
		}
	}
}
