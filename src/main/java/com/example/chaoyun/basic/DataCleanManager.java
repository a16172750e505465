/*
 * Empties the app's cache, external cache, files, databases and shared_prefs directories, keeping
 * the directories themselves, through a recursive helper that deletes depth-first.
 */
package com.example.chaoyun.basic;

import android.content.Context;

import java.io.File;

/**
 * Wipes the app's local data: caches, files, databases and shared preferences.
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        if (dataDir != null) {
            deleteChildren(new File(dataDir, "databases"));
            deleteChildren(new File(dataDir, "shared_prefs"));
        }
    }

    private static void deleteChildren(File dir) {
        // Null, missing or plain-file paths return at once, which is also what ends the recursion
        // at files.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child's contents go first because File.delete fails on a non-empty directory.
            deleteChildren(child);
            child.delete();
        }
    }
}
