/*
 * Checks UuidPlugin's static calls. An id is written to a file named ralberix_uniq in the app's
 * external files directory and survives that file's loss through a second copy. delUUID clears it
 * to the same empty string as a never-stored id. The device id and serial come straight from
 * TelephonyManager and Build, and connection and root are reported as 1 or 0.
 */
package jp.co.ralberix.worldneverland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UuidPluginTest {

	private Activity activity;

	@Before
	public void startGame() {
		// Building the activity sets UnityPlayer.currentActivity; the plug-in calls below take no
		// context of their own.
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
	}

	@Test
	public void storedIdComesBackAndIsReplaced() {
		UuidPlugin.setUUID("a1b2c3");
		assertEquals("a1b2c3", UuidPlugin.getUUID());
		// A second set overwrites the first rather than being ignored.
		UuidPlugin.setUUID("d4e5f6");
		assertEquals("d4e5f6", UuidPlugin.getUUID());
	}

	@Test
	public void idFallsBackToPreferencesWhenTheFileIsGone() {
		UuidPlugin.setUUID("a1b2c3");
		// A true result from delete proves setUUID wrote the file, and removing it makes getUUID
		// read the other copy.
		assertTrue(new File(activity.getExternalFilesDir(null), "ralberix_uniq").delete());
		assertEquals("a1b2c3", UuidPlugin.getUUID());
	}

	@Test
	public void deletedIdIsEmptyLikeOneNeverStored() {
		// An id that was never stored reads as an empty string, not null.
		assertEquals("", UuidPlugin.getUUID());
		UuidPlugin.setUUID("a1b2c3");
		UuidPlugin.delUUID();
		assertEquals("", UuidPlugin.getUUID());
	}

	@Test
	public void deviceIdsComeFromTheDevice() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", UuidPlugin.getIMEI());
		// The test compares against Build.SERIAL, whatever value Robolectric gives it.
		assertEquals(Build.SERIAL, UuidPlugin.getSerialID());
	}

	@Test
	public void connectionNeedsOneConnectedNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the manager knows is marked disconnected, so none can count. Then a single
		// connected Wi-Fi network is enough to turn the result from 0 to 1.
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertEquals(0, UuidPlugin.isConnectingToInternet());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, UuidPlugin.isConnectingToInternet());
	}

	@Test
	public void installedSuPackageMeansRooted() {
		// With no su package installed the result is 0; installing a package under that name alone
		// makes it 1.
		assertEquals(0, UuidPlugin.isRooted());
		PackageInfo su = new PackageInfo();
		su.packageName = "com.noshufou.android.su";
		shadowOf(activity.getPackageManager()).installPackage(su);
		assertEquals(1, UuidPlugin.isRooted());
	}
}
