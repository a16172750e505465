// Stand-in for Google Play services (play-services-measurement-sdk): the descriptor that marks the
// measurement dynamite module as bundled with the app (local version 1), so DynamiteModule loads the
// measurement service stand-in from the app itself.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";
    public static final int MODULE_VERSION = 1;
}
