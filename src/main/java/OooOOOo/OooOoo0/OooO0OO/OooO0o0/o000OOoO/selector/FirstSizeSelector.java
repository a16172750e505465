/*
 * Picks the first entry of a size list and ignores the camera descriptor; a null or empty list
 * yields null, so a PrioritySelector moves on to its next entry.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;
import OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model.Size2;

import app.camera.api.CameraDescriptor;

import java.util.List;

/**
 * get the first element of a size list.
 *
 */
public class FirstSizeSelector implements Selector<Size2> {

    @Override
    public Size2 select(List<Size2> candidates, CameraDescriptor descriptor) {
        if (candidates == null || candidates.size() <= 0) {
            return null;
        }

        return candidates.get(0);
    }
}
