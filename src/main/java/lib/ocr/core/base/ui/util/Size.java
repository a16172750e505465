/*
 * Mutable width and height pair; toString prints it as width x height, for example 1920x1080.
 */
package lib.ocr.core.base.ui.util;

/**
 * 宽高尺寸。
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
