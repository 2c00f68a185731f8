/*
 * Holds the same permission-name constant as the other Manifest class, here in the resources
 * package.
 */
package jp.co.alsalio.worldneverland.resources;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "jp.co.alsalio.worldneverland.permission.C2D_MESSAGE";
    }
}
