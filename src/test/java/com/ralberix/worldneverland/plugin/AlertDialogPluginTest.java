/*
 * Checks that AlertDialogPlugin.showDialog opens a dialog whose text field starts out holding the
 * given message, and that tapping ok sends whatever the field then holds to the named game object
 * and method. UnityPlayer logs each such message under the "Unity" tag, so the test reads the
 * answer back from the log.
 */
package com.ralberix.worldneverland.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogPluginTest {

	@Test
	public void okSendsTheFieldsTextToTheGame() {
		// Creating the activity also sets UnityPlayer.currentActivity.
		Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();

		assertEquals("NameInput.OnName(Erik)", answer(activity, "Player1", "Erik"));
		// An empty field still produces a call, with an empty argument between the parentheses.
		assertEquals("NameInput.OnName()", answer(activity, "Player1", ""));
	}

	/** Shows the dialog, checks that it offers msg, types typed and taps ok; returns the message that the game got. */
	private static String answer(Activity activity, String msg, String typed) {
		AlertDialogPlugin.showDialog(activity, msg, "NameInput", "OnName");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The cast expects the dialog's custom view to be the EditText itself, not a layout that
		// contains it.
		EditText field = (EditText) shadowOf(dialog).getView();
		assertEquals(msg, field.getText().toString());
		field.setText(typed);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click posted, so the message is logged before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
		// Each answer appends to the log, so only the last entry belongs to this call; in this
		// test the second answer would otherwise read the first one's message.
		return sent.get(sent.size() - 1).msg;
	}
}
