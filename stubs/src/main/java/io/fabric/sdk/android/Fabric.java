package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric crash-reporting service, which no registry here serves: it takes the
 * kits it is handed and reports nothing anywhere.
 */
public class Fabric {
    /**
     * Any object passes as a kit here, while Fabric takes only Kit instances and initializes each.
     */
    public static void with(Context context, Object... kits) {
    }
}
