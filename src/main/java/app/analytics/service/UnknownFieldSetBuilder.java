package app.analytics.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the fields a parser did not know, in the order read: each as its tag and value (a Long,
 * Integer, byte string or nested builder for a group).
 */
public final class UnknownFieldSetBuilder {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public static UnknownFieldSetBuilder newBuilder() {
        return new UnknownFieldSetBuilder();
    }

    public void addField(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }

    public int getFieldCount() {
        return tags.size();
    }
}
