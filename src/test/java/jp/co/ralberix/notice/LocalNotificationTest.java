/*
 * Checks the contract of localNotification. sendNotification keeps one alarm per key, whose
 * pending intent targets NotificationReceiver with the message and key as extras. A repeated key
 * replaces that alarm, and cancelLocalNotification removes it. A fired alarm posts a notification
 * under its key, with the app's icon and a tap action that opens the game activity.
 */
package jp.co.ralberix.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

	private Context context;
	private ShadowAlarmManager alarms;

	@Before
	public void startGame() {
		// Each test starts with a fresh environment, so no alarm is left over from another test.
		context = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get().getApplicationContext();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void alarmIsSetReplacedAndCancelledByKey() {
		// The trigger time is taken from the clock during the call. With the 90 s delay it must
		// fall between before + 90000 and after + 90000.
		long before = System.currentTimeMillis();
		new localNotification().sendNotification("Harvest is ready", 60, 7);
		new localNotification().sendNotification("Harvest is late", 90, 7);
		long after = System.currentTimeMillis();

		// Sending twice with key 7 leaves one alarm, and it is the second call's alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= before + 90000 && alarm.triggerAtTime <= after + 90000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals("Harvest is late", intent.getStringExtra("MESSAGE"));
		// The default of 0 keeps a missing key from passing as 7.
		assertEquals(7, intent.getIntExtra("PRIMARY_KEY", 0));

		// A new instance can cancel the alarm, so the key alone identifies it.
		new localNotification().cancelLocalNotification(7);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void dueAlarmPostsTheMessageUnderItsKey() {
		new localNotification().sendNotification("Harvest is ready", 60, 7);
		new localNotification().sendNotification("Your crops need water", 120, 8);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// The receiver's work runs on the main looper, and idling completes it before the
		// notification manager is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The key given to sendNotification becomes the notification id, so key 7 is looked up as
		// id 7.
		Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("Harvest is ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A nonzero icon keeps the next check from passing on two zeros.
		assertNotEquals(0, context.getApplicationInfo().icon);
		assertEquals(context.getApplicationInfo().icon, posted.getSmallIcon().getResId());
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerNativeActivity.class.getName(), tap.getComponent().getClassName());
		// The newer notification leaves the older one's tap action in force.
		assertFalse(shadowOf(posted.contentIntent).isCanceled());
	}
}
