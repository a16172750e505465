/*
 * Wraps a string so formatValue prints it verbatim even when redacting, where a plain String
 * becomes "-".
 */
package app.measurement.flags;

import androidx.annotation.NonNull;

public final class SensitiveValue {
    public final String value;

    public SensitiveValue(@NonNull String value) {
        this.value = value;
    }

    public static String getValue(SensitiveValue sensitiveValue) {
        return sensitiveValue.value;
    }
}
