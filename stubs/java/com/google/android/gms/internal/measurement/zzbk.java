// Stand-in for Google Play services (play-services-measurement 17.0.0 internal.measurement.zzbk):
// the audience-filter enums the project's validators look numbers up in.
package com.google.android.gms.internal.measurement;

public final class zzbk {
    private zzbk() {
    }

    /** Number filters. */
    public static final class zzc {
        /** How a number is compared. */
        public enum zzb {
            UNKNOWN_COMPARISON_TYPE(0), LESS_THAN(1), GREATER_THAN(2), EQUAL(3), BETWEEN(4);

            private final int value;

            zzb(int value) {
                this.value = value;
            }

            /** The constant with the given number, or null. */
            public static zzb zzf(int number) {
                for (zzb v : values()) {
                    if (v.value == number) {
                        return v;
                    }
                }
                return null;
            }
        }
    }

    /** String filters. */
    public static final class zze {
        /** How a string is matched. */
        public enum zza {
            UNKNOWN_MATCH_TYPE(0), REGEXP(1), BEGINS_WITH(2), ENDS_WITH(3), PARTIAL(4), EXACT(5), IN_LIST(6);

            private final int value;

            zza(int value) {
                this.value = value;
            }

            /** The constant with the given number, or null. */
            public static zza zzh(int number) {
                for (zza v : values()) {
                    if (v.value == number) {
                        return v;
                    }
                }
                return null;
            }
        }
    }
}
