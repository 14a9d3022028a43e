/*
 * Stand-in for the Fabric SDK loader, which the registry does not serve. It starts nothing and
 * reports nothing anywhere; it only keeps the kits it was given, where a test can read them.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    /** The kits of the last call to with, empty until then. */
    public static List<Kit> kits = Arrays.asList();

    public static Fabric with(Context context, Kit... kitsToStart) {
        kits = Arrays.asList(kitsToStart);
        return new Fabric();
    }
}
