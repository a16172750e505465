// Stand-in for Google Play services (play-services-measurement 17.0.0 internal.measurement.zzbs):
// the upload-message enum the project's event-type validator looks numbers up in.
package com.google.android.gms.internal.measurement;

public final class zzbs {
    private zzbs() {
    }

    /** An uploaded record. */
    public static final class zzh {
        /** The record's type; only the unset type is known here. */
        public enum zzb {
            UNKNOWN(0);

            private final int value;

            zzb(int value) {
                this.value = value;
            }

            /** The constant with the given number, or null. */
            public static zzb zzad(int number) {
                for (zzb v : values()) {
                    if (v.value == number) {
                        return v;
                    }
                }
                return null;
            }
        }
    }
}
