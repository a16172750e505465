/*
 * Selects nothing: select always returns null, so inside a PrioritySelector chain it just passes
 * control to the next entry.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;

import app.camera.api.CameraDescriptor;

import java.util.List;

public class NullSelector<T> implements Selector<T> {

    public static NullSelector INSTANCE = new NullSelector<>();

    @Override
    public T select(List<T> candidates, CameraDescriptor descriptor) {
        return null;
    }
}
