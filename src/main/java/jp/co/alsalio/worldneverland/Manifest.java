/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package jp.co.alsalio.worldneverland;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "jp.co.alsalio.worldneverland.permission.C2D_MESSAGE";
    }
}
