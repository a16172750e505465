/*
 * Converts one value into another; the frame transforms implement it to turn a PreviewFrame into a
 * Bitmap or a File.
 */
package app.camera.util;

public interface Transformer<T, R> {
    R transform(T data);
}
