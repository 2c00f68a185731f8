/*
 * Static helpers for the Unity side, reached through UnityPlayer.currentActivity. They keep an ID
 * string in two copies, read device identifiers, and check network and root state. setUUID writes
 * the ID to private SharedPreferences and to a file in the app's external files folder. getUUID
 * reads the file first and falls back to the preferences, while delUUID removes both copies. The
 * check methods return ints, with 0 meaning nothing was found.
 */
package jp.co.ralberix.worldneverland;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UuidPlugin {

	/**
	 * Used both as the SharedPreferences name and as the file name in the external files folder.
	 */
	private static String PREFS_NAME = "ralberix_uniq";

	public static void setUUID(String str)
	{
		Activity act = UnityPlayer.currentActivity;
		Context context = act.getApplicationContext();
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
  
    	editor.putString("uuid", str);
    	// commit writes synchronously, so the preferences copy is in place even if the file write
    	// below fails.
    	editor.commit();
		
    	// Any IOException is swallowed, and the preferences copy then remains the only one.
    	try {
    		File file = new File(context.getExternalFilesDir(null),PREFS_NAME);
    		OutputStream os = new FileOutputStream( file );
    		os.write(str.getBytes());
    		os.close();
    	} catch (IOException e) {
    	}
	}

	/**
	 * Removes both copies that setUUID writes, so that getUUID gives "" afterwards.
	 */
	public static void delUUID( )
	{
		Activity act = UnityPlayer.currentActivity;
		Context context = act.getApplicationContext();
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

    	editor.remove("uuid");
    	editor.commit();

    	new File(context.getExternalFilesDir(null),PREFS_NAME).delete();
	}

	public static String getUUID( )
	{
		Activity act = UnityPlayer.currentActivity;
		Context context = act.getApplicationContext();
		
    	String s = "";

    	try {
    		File file = new File(context.getExternalFilesDir(null),PREFS_NAME);
    		InputStream io = new FileInputStream( file );
			// Only one read of at most 64 bytes is made, so a longer stored string comes back cut.
			// The bytes are decoded with the platform default charset, the same one getBytes uses
			// in setUUID.
			byte[] ret = new byte[64];
			int len = io.read(ret);
			io.close();
			if (len > 0){
				s = new String( ret, 0, len );
			}
    	} catch (IOException e) {
    	}
    	// A missing, unreadable or empty file leaves s empty, so the preferences copy is used. If
    	// that is also absent, "" is returned.
    	if (s.equals("")){

	    	SharedPreferences prefs = context.getSharedPreferences( PREFS_NAME,Activity.MODE_PRIVATE);
	    	s = prefs.getString( "uuid", "" );
    	}
		
		return s;
	}
	
    public static String getIMEI(){
		final Activity activity = UnityPlayer.currentActivity;

    	TelephonyManager telephonyManager = ( TelephonyManager )activity.getSystemService(Context.TELEPHONY_SERVICE);
    	// Returns the telephony device ID exactly as TelephonyManager gives it.
    	return telephonyManager.getDeviceId();
    }
    
    public static String getSerialID(){
        return android.os.Build.SERIAL;
    }
    
    @SuppressWarnings("deprecation")
    public static int isConnectingToInternet(){
		Activity act = UnityPlayer.currentActivity;
		Context context = act.getApplicationContext();
    	
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);      
        if (connectivity != null) 
        {
              // Returns 1 as soon as any network reports CONNECTED. A missing service, a missing
              // list or no connected network gives 0.
              android.net.NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null){
              
                  for (int i = 0; i < info.length; i++) 
                  {
                      if (info[i].getState() == android.net.NetworkInfo.State.CONNECTED)
                      {
                          return 1;
                      }
                  }
              }
        }
      
        return 0;
    }
    
    /**
     * Codes: 1 if the listed package is installed, 2 if su is in a listed folder, 3 if sx is, 4 if
     * /system/app/Superuser.apk exists, and 0 otherwise.
     */
    public static int isRooted(){
    	
		Activity act = UnityPlayer.currentActivity;
		Context context = act.getApplicationContext();
    	
        boolean rooted = false;
        String[] rooted_apps = { "com.noshufou.android.su" };
        for (String rooted_app : rooted_apps) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getApplicationInfo(rooted_app, 0);
                rooted = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                rooted = false;
            }
        }
         
        if(rooted){
            return 1;
        }
         
        boolean rooted2 = false;
        String[] rooted_paths = {
            "/sbin/",
            "/system/bin/",
            "/system/xbin/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/"
        };
        // Folders are checked in order, with su before sx in each, and the first hit decides. For
        // example, sx in /system/bin/ and su in /system/xbin/ give 3, because the loop returns at
        // /system/bin/.
        for (String rooted_path : rooted_paths) {
            if (new File(rooted_path + "su").exists()) {
                    rooted2 = true;
                    break;
            }
            else if (new File(rooted_path + "sx").exists()) {
                    return 3;
            }
            else{
                rooted2 = false;
            }
        }
         
        if(rooted2){
            return 2;
        }
         
        // This is reached only when no earlier check hit, so 4 is reported only if 1, 2 and 3 were
        // not.
        try {
            File su = new File("/system/app/Superuser.apk");
            if (su.exists()) {
                return 4;
            }
        } catch (Exception e) {
 
        }

 
        return 0;
    }
}
