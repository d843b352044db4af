package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;

/**
 * Stand-in for the Cast framework's button factory (casting to a device; not served by Maven
 * Central). No cast device is ever found, so the menu's cast button is left as inflated.
 */
public class CastButtonFactory {

    /** Sets up the cast button of the menu (the name is the one the app calls). */
    public static void a(Context context, Menu menu) {
    }
}
