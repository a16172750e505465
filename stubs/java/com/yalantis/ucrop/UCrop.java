// Stand-in for uCrop (com.yalantis.ucrop.UCrop, PictureSelector's crop module
// io.github.lucksiege:ucrop, not served). There is no crop screen: start() crops each picture at once
// to the largest centred area of the asked aspect ratio (the whole picture when none is asked),
// writes it to the output file and answers the fragment the way the crop screen does, through
// onActivityResult with the request code, RESULT_OK and the output (one Uri, or a JSON list when
// several pictures were handed over), or RESULT_CROP_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UCrop {
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    /** Largest side the image engine is asked for. */
    private static final int MAX_SIZE = 4096;

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> sources;
    private Options options = new Options();
    private UCropImageEngine engine;

    private UCrop(Uri source, Uri destination, ArrayList<String> sources) {
        this.source = source;
        this.destination = destination;
        this.sources = sources == null ? new ArrayList<>() : sources;
    }

    /** source is cropped into destination; sources, when it holds more than one, are all cropped. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> sources) {
        return new UCrop(source, destination, sources);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /** Engine that loads the picture to crop; without one the file is decoded directly. */
    public void setImageEngine(UCropImageEngine engine) {
        this.engine = engine;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        if (sources.size() > 1) {
            answer(fragment, requestCode, cropAll(context));
        } else if (engine != null) {
            // The engine may report again (null) when its load is cleared later: answer only once.
            boolean[] answered = {false};
            engine.loadImage(context, source, MAX_SIZE, MAX_SIZE, bitmap -> {
                if (answered[0]) return;
                answered[0] = true;
                answer(fragment, requestCode, cropOne(context, bitmap));
            });
        } else {
            answer(fragment, requestCode, cropOne(context, null));
        }
    }

    private Intent cropOne(Context context, Bitmap loaded) {
        try {
            Bitmap bitmap = loaded != null ? loaded : decode(context, source.toString());
            int[] box = write(bitmap, destination.getPath());
            return new Intent().putExtra(EXTRA_OUTPUT_URI, destination)
                    .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, box[2])
                    .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, box[3])
                    .putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, box[0])
                    .putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, box[1])
                    .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, box[2] / (float) box[3]);
        } catch (Exception e) {
            return new Intent().putExtra(Crop.EXTRA_ERROR, e);
        }
    }

    /** Crops every handed-over picture into the output folder, in order; skipped types pass as they are. */
    private Intent cropAll(Context context) {
        try {
            File dir = options.outputDir != null ? new File(options.outputDir) : new File(destination.getPath()).getParentFile();
            dir.mkdirs();
            JSONArray out = new JSONArray();
            for (int i = 0; i < sources.size(); i++) {
                String path = sources.get(i);
                JSONObject item = new JSONObject();
                if (options.skips(mimeType(context, path))) {
                    item.put("outPutPath", path);
                } else {
                    String name = "CROP_" + System.currentTimeMillis() + "_" + i + (path.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
                    File file = new File(dir, name);
                    int[] box = write(decode(context, path), file.getAbsolutePath());
                    item.put("outPutPath", file.getAbsolutePath()).put("imageWidth", box[2]).put("imageHeight", box[3])
                            .put("offsetX", box[0]).put("offsetY", box[1]).put("aspectRatio", box[2] / (double) box[3]);
                }
                out.put(item);
            }
            return new Intent().putExtra(EXTRA_OUTPUT_URI, out.toString());
        } catch (Exception e) {
            return new Intent().putExtra(Crop.EXTRA_ERROR, e);
        }
    }

    /** Writes the centred crop of bitmap to path; returns {offsetX, offsetY, width, height}. */
    private int[] write(Bitmap bitmap, String path) throws Exception {
        if (bitmap == null) throw new IllegalArgumentException("picture could not be read");
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = h;
        if (options.aspectX > 0 && options.aspectY > 0) {
            float ratio = options.aspectX / options.aspectY;
            if (w / (float) h > ratio) cw = Math.max(1, Math.round(h * ratio));
            else ch = Math.max(1, Math.round(w / ratio));
        }
        int[] box = {(w - cw) / 2, (h - ch) / 2, cw, ch};
        Bitmap cropped = Bitmap.createBitmap(bitmap, box[0], box[1], cw, ch);
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            boolean png = path.toLowerCase().endsWith(".png");
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        }
        return box;
    }

    private static Bitmap decode(Context context, String path) throws Exception {
        Uri uri = Uri.parse(path);
        try (InputStream in = "content".equals(uri.getScheme()) ? context.getContentResolver().openInputStream(uri)
                : new FileInputStream("file".equals(uri.getScheme()) ? uri.getPath() : path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static String mimeType(Context context, String path) {
        if (path.startsWith("content:")) return context.getContentResolver().getType(Uri.parse(path));
        String lower = path.toLowerCase();
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        return lower.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    /** Answers on the main thread after start() returns, as the crop screen would. */
    private static void answer(Fragment fragment, int requestCode, Intent data) {
        int resultCode = data.hasExtra(Crop.EXTRA_ERROR) ? Crop.RESULT_CROP_ERROR : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, resultCode, data));
    }

    /**
     * Crop settings. Aspect ratio, output folder and the skipped types decide the result; the rest
     * set up the crop screen and are kept in {@link #screen} only.
     */
    public static class Options {
        float aspectX;
        float aspectY;
        String outputDir;
        List<String> skipMimeTypes = new ArrayList<>();
        boolean forbidCropGifWebp;
        final Bundle screen = new Bundle();

        boolean skips(String mimeType) {
            if (mimeType == null) return false;
            return skipMimeTypes.contains(mimeType) || forbidCropGifWebp && (mimeType.endsWith("gif") || mimeType.endsWith("webp"));
        }

        /** Width to height of the crop; a value of 0 or less leaves the picture's own shape. */
        public void withAspectRatio(float x, float y) {
            aspectX = x;
            aspectY = y;
        }

        public void setCropOutputPathDir(String dir) {
            outputDir = dir;
        }

        public void setSkipCropMimeType(String... mimeTypes) {
            skipMimeTypes = Arrays.asList(mimeTypes);
        }

        public void isForbidCropGifWebp(boolean forbid) {
            forbidCropGifWebp = forbid;
        }

        public void setHideBottomControls(boolean hide) {
            screen.putBoolean("hideBottomControls", hide);
        }

        public void setShowCropFrame(boolean show) {
            screen.putBoolean("showCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            screen.putBoolean("showCropGrid", show);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            screen.putBoolean("freeStyleCrop", enabled);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            screen.putBoolean("dragSmoothToCenter", smooth);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            screen.putBoolean("forbidSkipMultipleCrop", forbid);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            screen.putFloat("maxScaleMultiplier", multiplier);
        }

        public void isDarkStatusBarBlack(boolean dark) {
            screen.putBoolean("darkStatusBarBlack", dark);
        }

        public void setStatusBarColor(int color) {
            screen.putInt("statusBarColor", color);
        }

        public void setToolbarColor(int color) {
            screen.putInt("toolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            screen.putInt("toolbarWidgetColor", color);
        }
    }
}
