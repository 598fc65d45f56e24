/*
 * A single process-wide static that the app sets before sharing.
 */
package com.zenbefen.android.factory.constants;

public class ShareVariable {
    // The app's logo drawable, set by the app; shared when no picture is given.
    public static int APP_LOGO;
}
