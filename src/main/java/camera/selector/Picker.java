/*
 * Declares one decision: an int index derived from a camera descriptor and a width; ParameterSet
 * carries an instance of it.
 */
package camera.selector;

import app.camera.api.CameraDescriptor;

public interface Picker {

    int selectIndex(CameraDescriptor descriptor, int width);
}
