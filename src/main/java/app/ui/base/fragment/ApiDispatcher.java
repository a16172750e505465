package app.ui.base.fragment;

import app.net.error.ApiError;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Refresh state of a list page. The page starts a refresh when it begins loading and finishes
 * it when an answer (or error) arrives; requestData is what a reload runs.
 */
public abstract class ApiDispatcher {

    public final View contentView;

    public boolean refreshing;

    public ApiDispatcher(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Loads the data (first page or next page).
     */
    public abstract void requestData();

    /**
     * Requests still running.
     */
    public int getRequestCount() {
        return 0;
    }

    public void startRefresh() {
        refreshing = true;
    }

    /**
     * Starts a refresh and loads again.
     */
    public void refresh() {
        startRefresh();
        requestData();
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * A failed load ends the refresh once no other request is running.
     */
    public void onError(ApiError error) {
        if (getRequestCount() <= 0) {
            finishRefresh();
        }
    }

    /**
     * Writes the picture as a JPEG named after {@code name} into the cache directory (the
     * runtime's temp directory) and returns its path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
