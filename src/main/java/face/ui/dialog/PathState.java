/*
 * Holds a Path with mode, flags and six floats; setPath rejects null, stores the given Path and
 * clears its contents with rewind().
 */
package face.ui.dialog;

import android.graphics.Path;

public class PathState {

    public int mode = 0;

    public Path path = new Path(); //路径
    public int flags = 0;
    public float[] values = new float[6];

    public void setPath(Path p) {
        if (p == null) {
            throw new IllegalArgumentException("path 不能为 null");
        }
        path = p;
        p.rewind();
    }
}
