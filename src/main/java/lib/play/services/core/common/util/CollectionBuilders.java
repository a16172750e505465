/*
 * Factory helpers for small collections. createSet and createMap choose an androidx ArraySet or
 * ArrayMap up to a size threshold and a hash-based collection above it. The set, map and list
 * builders wrap their results in unmodifiable, empty or singleton views from Collections, so
 * callers cannot change what they receive.
 */
package lib.play.services.core.common.util;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@KeepForSdk
public final class CollectionBuilders {
    public static <T> Set<T> createSet(int capacity, boolean threadsafe) {
        float loadFactor = threadsafe ? 0.75f : 1.0f;
        // The threshold is 128 when threadsafe is true and 256 otherwise. Example: createSet(200,
        // true) gives a HashSet with load factor 0.75, and createSet(200, false) gives an
        // ArraySet.
        if (capacity <= (threadsafe ? 128 : 256)) {
            return new ArraySet<>(capacity);
        }
        return new HashSet<>(capacity, loadFactor);
    }

    @Deprecated
    @KeepForSdk
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    @KeepForSdk
    public static boolean isEmptyOrNull(@Nullable Collection<?> collection) {
        if (collection == null) {
            return true;
        }
        if (collection.isEmpty()) {
            return true;
        }
        return false;
    }

    @Deprecated
    @KeepForSdk
    public static <T> List<T> listOf(T... objects) {
        // Length 0 gives the shared empty list and length 1 a singleton list. Longer inputs get an
        // unmodifiable view over the argument array itself, so later writes to that array show
        // through.
        int length = objects.length;
        if (length == 0) {
            return emptyList();
        }
        if (length != 1) {
            return Collections.unmodifiableList(Arrays.asList(objects));
        }
        return singletonList(objects[0]);
    }

    @KeepForSdk
    public static <K, V> Map<K, V> mapOfSix(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
        // Duplicate keys overwrite earlier values, so the map may hold fewer than six entries.
        Map<K, V> map = createMap(6, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        map.put(key5, value5);
        map.put(key6, value6);
        return Collections.unmodifiableMap(map);
    }

    @KeepForSdk
    public static <K, V> Map<K, V> mapOfThree(K key1, V value1, K key2, V value2, K key3, V value3) {
        Map<K, V> map = createMap(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }

    @KeepForSdk
    public static <K, V> Map<K, V> zipToMap(K[] keys, V[] values) {
        // Example: 3 keys and 2 values give "Key and values array lengths not equal: 3 != 2".
        if (keys.length != values.length) {
            int length = keys.length;
            int length2 = values.length;
            StringBuilder sb = new StringBuilder(66);
            sb.append("Key and values array lengths not equal: ");
            sb.append(length);
            sb.append(" != ");
            sb.append(length2);
            throw new IllegalArgumentException(sb.toString());
        }
        int length3 = keys.length;
        // Zero and one pairs use the Collections empty and singleton maps instead of building a
        // map.
        if (length3 == 0) {
            return Collections.emptyMap();
        }
        if (length3 != 1) {
            Map<K, V> zipped = createMap(keys.length, false);
            for (int i = 0; i < keys.length; i++) {
                zipped.put(keys[i], values[i]);
            }
            return Collections.unmodifiableMap(zipped);
        }
        return Collections.singletonMap(keys[0], values[0]);
    }

    @KeepForSdk
    public static <T> Set<T> newSet(int numFields) {
        // Zero gives an empty ArraySet. Other counts go to createSet with its 128 threshold.
        if (numFields == 0) {
            return new ArraySet<>();
        }
        return createSet(numFields, true);
    }

    @Deprecated
    @KeepForSdk
    public static <T> Set<T> setOf(T... objects) {
        // Lengths 0 and 1 use Collections.emptySet and singleton. Longer inputs are added to
        // createSet with its 256 threshold, where duplicates collapse, so (a, a) yields one
        // element.
        int length = objects.length;
        if (length == 0) {
            return Collections.emptySet();
        }
        if (length == 1) {
            return Collections.singleton(objects[0]);
        }
        if (length == 2) {
            T t1 = objects[0];
            T t2 = objects[1];
            Set<T> result = createSet(2, false);
            result.add(t1);
            result.add(t2);
            return Collections.unmodifiableSet(result);
        } else if (length == 3) {
            return setOfThree(objects[0], objects[1], objects[2]);
        } else if (length != 4) {
            Set<T> result2 = createSet(objects.length, false);
            Collections.addAll(result2, objects);
            return Collections.unmodifiableSet(result2);
        } else {
            T t1 = objects[0];
            T t2 = objects[1];
            T t3 = objects[2];
            T t4 = objects[3];
            Set<T> result3 = createSet(4, false);
            result3.add(t1);
            result3.add(t2);
            result3.add(t3);
            result3.add(t4);
            return Collections.unmodifiableSet(result3);
        }
    }

    @Deprecated
    @KeepForSdk
    public static <T> Set<T> setOfThree(T t1, T t2, T t3) {
        Set<T> result = createSet(3, false);
        result.add(t1);
        result.add(t2);
        result.add(t3);
        return Collections.unmodifiableSet(result);
    }

    public static <K, V> Map<K, V> createMap(int capacity, boolean threadsafe) {
        // Up to 256 entries an ArrayMap is used, and above that a HashMap with load factor 1.0.
        if (capacity <= 256) {
            return new ArrayMap<>(capacity);
        }
        return new HashMap<>(capacity, 1.0f);
    }

    @Deprecated
    @KeepForSdk
    public static <T> List<T> singletonList(T object) {
        return Collections.singletonList(object);
    }
}
