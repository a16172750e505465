/*
 * Produces a blurred copy of a bitmap using RenderScript's intrinsic blur. The source is first
 * scaled down to 40% on each side and then blurred at radius 15 into a separate bitmap of that
 * reduced size. Every RenderScript object created here is destroyed before the result is returned,
 * and the result stays smaller than the source.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    public static Bitmap blurBitmap(Context ctx, Bitmap source) {
        float scale = 0.4F;
        // Example: a 1000x500 source becomes 400x200. Each side needs at least 2 pixels so that it
        // rounds to at least 1 (2 * 0.4 = 0.8, which rounds to 1).
        int width = Math.round((float)source.getWidth() * scale);
        int height = Math.round((float)source.getHeight() * scale);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);
        // The copy exists only to give the output Allocation a bitmap of the same size and config;
        // its pixels are overwritten.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(ctx);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts a radius from just above 0 up to 25.
        float BLUR_RADIUS = 15F;
        // Set the radius of the blur
        theIntrinsic.setRadius(BLUR_RADIUS);
        // Perform the Renderscript
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        tmpOut.copyTo(outputBitmap);
        // Native resources are released only after copyTo has moved the pixels into outputBitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }
}
