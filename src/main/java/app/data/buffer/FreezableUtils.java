/*
 * Static helpers that copy a list, an array or an iterable of freezable objects into a new
 * ArrayList of their frozen forms, in source order.
 */
package app.data.buffer;

import java.util.ArrayList;

public final class FreezableUtils {

    public static <T, E extends Freezable<T>> ArrayList<T> freezeList(ArrayList<E> freezables) {
        // Presized to the source length; a null element throws NullPointerException at its freeze
        // call.
        ArrayList<T> frozenList = new ArrayList<T>(freezables.size());
        int length = freezables.size();
        for (int i = 0; i < length; i++) {
            frozenList.add(freezables.get(i).freeze());
        }
        return frozenList;
    }

    public static <T, E extends Freezable<T>> ArrayList<T> freezeArray(E[] freezables) {
        ArrayList<T> data = new ArrayList<T>(freezables.length);
        for (int i = 0; i < freezables.length; i++) {
            data.add(freezables[i].freeze());
        }
        return data;
    }

    public static <T, E extends Freezable<T>> ArrayList<T> freezeIterable(Iterable<E> freezables) {
        // An iterable's size is unknown up front, so this list grows as items are added.
        ArrayList<T> data = new ArrayList<T>();
        for (E freezable : freezables) {
            data.add(freezable.freeze());
        }
        return data;
    }
}
