/*
 * Stand-in for the Unity engine's UnityPlayer, which no registry serves. It holds the game's
 * current activity and logs each message that the engine would deliver to a game object.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String objName, String funcName, String arg) {
		Log.i("Unity", objName + "." + funcName + "(" + arg + ")");
	}
}
