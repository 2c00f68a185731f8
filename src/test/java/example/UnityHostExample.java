package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.ralberix.worldneverland.plugin.AlertDialogPlugin;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import jp.co.ralberix.worldneverland.UuidPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();

		System.out.println("setUUID(\"5f0c2b9e-8d41-4a7e-9b3a-2c6d1e7f8a90\")");
		UuidPlugin.setUUID("5f0c2b9e-8d41-4a7e-9b3a-2c6d1e7f8a90");
		System.out.println("getUUID() = \"" + UuidPlugin.getUUID() + "\"");
		System.out.println("getIMEI() = " + UuidPlugin.getIMEI());
		System.out.println("getSerialID() = " + UuidPlugin.getSerialID());
		System.out.println("isConnectingToInternet() = " + UuidPlugin.isConnectingToInternet());
		System.out.println("isRooted() = " + UuidPlugin.isRooted());

		System.out.println("showDialog(\"Player1\", \"NameInput\", \"OnName\")");
		AlertDialogPlugin.showDialog(UnityPlayer.currentActivity, "Player1", "NameInput", "OnName");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("(the player types \"Erik\" and taps ok)");
		((EditText) shadowOf(dialog).getView()).setText("Erik");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
