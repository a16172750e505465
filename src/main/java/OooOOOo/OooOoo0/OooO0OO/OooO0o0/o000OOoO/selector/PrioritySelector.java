/*
 * Tries each wrapped selector in array order and returns the first non-null result, so earlier
 * entries take precedence.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;

import app.camera.api.CameraDescriptor;

import java.util.List;

/**
 * SelectWrapper by priorities.
 *
 */
public class PrioritySelector<T> implements Selector<T> {

    public Selector<T>[] selectors;

    public PrioritySelector(Selector<T>[] priorities) {
        this.selectors = priorities;
        // A null or empty array is rejected here; null entries inside a non-empty array are
        // allowed and skipped in select.
        if (priorities == null || priorities.length == 0) {
            throw new IllegalArgumentException("priorities must 1 element at least");
        }
    }

    @Override
    public T select(List<T> candidates, CameraDescriptor descriptor) {
        for (Selector<T> selector : selectors) {
            if (selector == null) {
                continue;
            }

            T target = selector.select(candidates, descriptor);
            if (target != null) {
                return target;
            }
        }

        // Reached when every entry is null or returns null.
        return null;
    }

}
