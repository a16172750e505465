/*
 * Matches one fixed value against the candidate list using equals.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;

import app.camera.api.CameraDescriptor;

import java.util.List;

/**
 * Select only one.
 *
 */
public class TargetSelector<T> implements Selector<T> {

    public T target;

    public TargetSelector(T target) {
        // Rejecting null here lets select call target.equals without a null check.
        if (target == null) {
            throw new IllegalArgumentException("target cannot be null");
        }

        this.target = target;
    }

    @Override
    public T select(List<T> candidates, CameraDescriptor descriptor) {
        if (candidates != null && candidates.size() != 0) {

            for (T candidate : candidates) {
                if (target.equals(candidate)) {
                    // Returns its own target instance, not the matching list element; a null or
                    // empty list, or no equal element, yields null.
                    return target;
                }
            }
        }

        return null;
    }

}
