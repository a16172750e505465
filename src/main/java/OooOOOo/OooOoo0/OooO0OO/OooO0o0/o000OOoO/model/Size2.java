/*
 * Holds a mutable width and height pair with value equality, and derives an area and a copy with
 * the sides swapped by a quarter turn.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.model;

import android.graphics.Point;

/**
 * Size.
 *
 */
public class Size2 {

    public int height;

    public int width;

    /**
     * A null point leaves both fields at their default 0, giving a 0x0 size rather than an
     * exception.
     */
    public Size2(Point screenResolution) {
        if (screenResolution != null) {
            this.width = screenResolution.x;
            this.height = screenResolution.y;
        }
    }

    /**
     * Copies the fields; a null argument gives a 0x0 size.
     */
    public Size2(Size2 size2) {
        if (size2 != null) {
            this.width = size2.width;
            this.height = size2.height;
        }
    }

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int area() {
        return width * height;
    }


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Size2 transpose() {
        return new Size2(height, width);
    }

    /**
     * Any angle that is not a multiple of 180 swaps the sides: rotate(90) on 640x480 gives a new
     * 480x640, while rotate(180) returns this same instance, not a copy.
     */
    public Size2 rotate(int degrees) {
        if (degrees % 180 != 0) {
            return transpose();
        } else {
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Size2.class != o.getClass()) return false;

        Size2 size2 = (Size2) o;

        if (width != size2.width) return false;
        return height == size2.height;

    }

    @Override
    public int hashCode() {
        // For 640x480 this gives 31*640+480 = 20320; it reads width then height, the same fields
        // equals compares.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "{width=" + width +
                ", height=" + height +
                '}';
    }
}
