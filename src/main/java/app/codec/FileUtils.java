/*
 * Gathers static helpers for Android files, assets and content URIs, most of which turn failures
 * into a false, null or zero result instead of throwing. Asset bytes go from readAssetBytes
 * through readStreamBytes, and copyAssetToPath hands them to writeBytesToPath and on to
 * writeBytesToFile. URI resolution starts at getRealPathFromUri, which picks the document or
 * legacy path by SDK level; both end in queryDataColumn, which reads the "_data" column. Deletion
 * dispatches through deleteFile to a recursive directory walk or a single-file delete. Some
 * failures are reported through DebugLog under TAG, and the two byte-writing methods are
 * synchronized on the class, so they never run at the same time.
 */
package app.codec;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.logging.DebugLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public final class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * The leading slash makes this a child of the app's internal files directory when
     * getRealIdentityDir concatenates it onto that path.
     */
    public static final String REAL_IDENTITY_DIR = "/realidentity";

    /**
     * Any failure, including a missing asset name, is swallowed and yields null, which
     * copyAssetToPath treats as "nothing to copy".
     */
    public static byte[] readAssetBytes(Context context, String assestFileName) {
        byte[] result = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assestFileName);
            result = readStreamBytes(is);
        } catch (Throwable e) {
        } finally {
            // Closing happens in finally, so the asset stream is released even when reading fails
            // part way.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns true only after every byte is copied and flushed; a missing source gives false at
     * once, and any exception on the way is swallowed and also gives false.
     */
    public static boolean copyFile(File fromFile, File toFile) {
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {
            if (!fromFile.exists()) {
                return false;
            }

            // A toFile given as a bare name has a null parent, so this line throws; the exception
            // is caught below and the method returns false.
            if (!toFile.getParentFile().exists()) {
                toFile.getParentFile().mkdirs();
            }

            if (!toFile.exists()) {
                toFile.createNewFile();
            }

            ins = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            // Copies in 2048-byte chunks until read returns -1, so large files never sit in memory
            // whole.
            byte[] data = new byte[2048];
            int len = 0;
            while (-1 != (len = ins.read(data))) {
                out.write(data, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Succeeds only if the asset was read (non-null bytes) and the write then succeeded.
     */
    public static boolean copyAssetToPath(Context context, String srcResFile, String toDesFile) {
        byte[] data = readAssetBytes(context, srcResFile);
        if (data == null) {
            return false;
        }
        return writeBytesToPath(toDesFile, data);
    }

    /**
     * Unlike the other readers here, IOException propagates to the caller, and the caller still
     * owns and must close the stream.
     */
    public static final byte[] readStreamBytes(InputStream is) throws IOException {
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Each read asks for at most 100 bytes, even though the buffer holds 1024. The loop ends
        // on -1 and also on a 0 return.
        while ((len = is.read(buffer, 0, 100)) > 0) {
            baos.write(buffer, 0, len);
        }
        byte[] bytes = baos.toByteArray();
        baos.close();
        return bytes;
    }

    /**
     * A null file gives false. Otherwise directories go to the recursive delete and everything
     * else to the single-file delete.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            return deleteDirectory(file);
        } else {
            return deleteRegularFile(file);
        }
    }

    /**
     * Unlike most helpers here, failures propagate. The result is false when the file already
     * exists.
     */
    public static boolean createFile(String path)
            throws Exception {
        File xmlFile = new File(path);
        return xmlFile.createNewFile();
    }

    /**
     * Ignores both the boolean result and any exception, so callers cannot tell whether anything
     * was removed.
     */
    public static void deleteQuietly(String file){
        try{
            File xmlFile = new File(file);
            xmlFile.delete();
        } catch (Exception ignore){
        }
    }


    /**
     * A path that does not exist counts as deleted and returns true, while an existing
     * non-directory returns false.
     */
    public static boolean deleteDirectory(File path) {
        if (path == null) {
            return false;
        }

        if (!path.exists()) {
            return true;
        }

        if (!path.isDirectory()) {
            return false;
        }

        // listFiles can return null, for example when the directory cannot be read; that case is
        // handled like an empty directory, and the final delete decides the result.
        File[] files = path.listFiles();
        if (files != null && files.length > 0) {
            // Depth-first: children are removed before their parent. The walk stops at the first
            // failure and returns false, leaving later entries in place.
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                }
            }
        }
        return path.delete();
    }

    public static boolean deleteRegularFile(File file) {
        if (file == null) {
            return false;
        }

        // True when the file is already absent. False when the path is a directory or the delete
        // fails.
        return (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Prefers the external cache directory and otherwise falls back to getCacheDirectory. An empty
     * or null subDir adds no extra path segment. Example: dir "/x/cache", subDir "img", fileName
     * "a.jpg" gives "/x/cache/img/a.jpg".
     */
    public static String getCacheFilePath(Context context, String subDir, String fileName)
    {
        StringBuilder strBuilder = null;
        File dir = context.getExternalCacheDir();
        if (null != dir)
        {
            strBuilder = new StringBuilder(dir.getAbsolutePath()).append(File.separator);
        }
        else
        {
            dir = FileUtils.getCacheDirectory(context);
            if (null != dir)
            {
                strBuilder = new StringBuilder(dir.getAbsolutePath()).append(File.separator);
            }
        }

        if (!TextUtils.isEmpty(subDir) && null != strBuilder)
        {
            strBuilder.append(subDir).append(File.separator);
        }
        if (null != strBuilder)
        {
            strBuilder.append(fileName);
        }

        return strBuilder.toString();
    }

    /**
     * Tries the external cache directory first (on FROYO and later), creating it if needed, then
     * falls back to a path built by hand. mkdirs failures are ignored, so the returned directory
     * may not exist.
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try
            {
                appCacheDir = context.getExternalCacheDir();
                if (appCacheDir != null)
                {
                    if (!appCacheDir.exists())
                    {
                        appCacheDir.mkdirs();
                    }
                    return appCacheDir;
                }
            }
            catch (Exception e)
            {

            }
        }

        // Builds <external storage root>/Android/data/<package>/cache/, mirroring the usual
        // app-specific external cache location.
        String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
        appCacheDir = new File(Environment.getExternalStorageDirectory().getPath()
                + cacheDirPath);

        try
        {
            if (!appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }catch (Exception e)
        {

        }

        return appCacheDir;
    }

    /**
     * Any exception, such as a null path, is logged and the result is 0.
     */
    public static long getFileSize(String filePath) {
        long result = 0;
        try
        {
            File file = new File(filePath);
            result = getFileSizeOf(file);
        }
        catch (Exception e)
        {
            DebugLog.logError(TAG, e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * The size comes from available() on a freshly opened stream, not from File.length(). A
     * missing file or an open failure gives 0.
     */
    public static long getFileSizeOf(File file)
    {
        long size = 0;
        if (file.exists())
        {
            FileInputStream fileinputstream = null;
            try
            {
                fileinputstream = new FileInputStream(file);
                size = fileinputstream.available();
            }
            catch (Exception e)
            {
                DebugLog.logError(TAG, e.getLocalizedMessage());
            }
            finally
            {
                if (fileinputstream != null) {
                    try
                    {
                        fileinputstream.close();
                    }
                    catch (IOException e)
                    {
                        DebugLog.logException(TAG, e);
                    }
                }
            }
        }

        return size;
    }

    /**
     * On KITKAT and later, document URIs need DocumentsContract handling. Older releases query the
     * content provider directly.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri)
    {
        String ret = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            ret = getRealPathFromDocumentUri(context, contentUri);
        }
        else
        {
            ret = getRealPathFromLegacyUri(context, contentUri);
        }
        return ret;
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromDocumentUri(Context context, Uri contentUri)
    {
        String uriPath = null;
        if (DocumentsContract.isDocumentUri(context, contentUri))
        {
            String wholeID = DocumentsContract.getDocumentId(contentUri);
            // Media document IDs take the form "type:id". For "video:42", split gives
            // ["video","42"], so the Video table is queried with _id = "42". Any type other than
            // video or audio falls through to Images.
            if(isMediaDocument(contentUri))
            {
                // Split at colon, use second item in the array
                String[] split = wholeID.split(":");
                String id = split[1];
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Video and audio IDs are only valid in their own tables, so the base URI must
                // match the type prefix.
                if ("video".equals(split[0])) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";
                uriPath = FileUtils.queryDataColumn(context,
                        mediaUri,
                        sel, new String[]{ id });
            }
            else if(isDownloadsDocument(contentUri))
            {
                // A download ID is appended to the public downloads URI only when it parses as a
                // long. If it does not, the original document URI is queried as is.
                try {
                    Uri contentUri2 = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeID));
                    uriPath = FileUtils.queryDataColumn(context,
                            contentUri2, null, null);
                } catch (NumberFormatException e) {
                    uriPath = FileUtils.queryDataColumn(context,
                            contentUri, null, null);
                }
            }
        }
        else if ("content".equalsIgnoreCase(contentUri.getScheme()))
        {
            uriPath = FileUtils.queryDataColumn(context,
                    contentUri, null, null);
        }
        else if ("file".equals(contentUri.getScheme()) )
        {
            uriPath = contentUri.getPath();
        }

        return uriPath;
    }

    public static String getRealIdentityDir(Context context)
    {
        return context.getFilesDir().getAbsolutePath() + REAL_IDENTITY_DIR;
    }

    public static String getRealPathFromLegacyUri(Context context, Uri contentUri)
    {
        return queryDataColumn(context, contentUri, null, null);
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Asks for the "_data" column and takes the value from the first row only. It returns null
     * when the cursor is null or empty, or when any exception is thrown. The finally block always
     * closes the cursor.
     */
    public static String queryDataColumn(Context context, Uri contentUri,
                                    String selection, String[] selectionArgs)
    {
        String safeUri = null;
        Cursor cursor = null;
        String column = "_data";
        String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs,
                    null);
            if(cursor != null && cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(column);
                safeUri = cursor.getString(column_index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return safeUri;
    }

    public static boolean fileExists(String mXmlPath) {
        File xmlFile = new File(mXmlPath);
        return xmlFile.exists();
    }

    /**
     * With isInternalFile, filePath names an asset. Otherwise it names a path on the file system.
     * Both branches return null on any exception.
     */
    public static String readTextFile(Context context, String filePath, boolean isInternalFile)
    {
        StringBuilder result = null;
        File file = new File(filePath);
        InputStream istream = null;
        FileInputStream fis = null;
        if (isInternalFile)
        {
            try {
                result = new StringBuilder();
                istream = context.getAssets().open(filePath);
                BufferedReader br = new BufferedReader(new InputStreamReader(istream));
                String line = null;
                // readLine strips line terminators and nothing is put back, so the lines of the
                // asset are joined together with no breaks.
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
                return result.toString();
            } catch (Exception e) {
            } finally {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    } catch (IOException e)
                    {}
                }

                if (istream != null)
                {
                    try {
                        istream.close();
                    } catch (IOException e)
                    {}
                }
            }
        }
        else
        {
            try {
                fis = new FileInputStream(file);
                FileChannel fc = fis.getChannel();
                // Maps the whole file read-only and decodes it as UTF-8 in one step, instead of
                // reading it in chunks.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                return Charset.forName("utf-8").decode(bb).toString();
            } catch (Exception e) {
            } finally {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    } catch (IOException e)
                    {}
                }

                if (istream != null)
                {
                    try {
                        istream.close();
                    } catch (IOException e)
                    {}
                }
            }
        }

        return null;
    }

    /**
     * Creates the directory if it is missing and deletes any existing file of the same name before
     * writing. A null data array throws inside the try block, so it is logged and reported as
     * false like any other error.
     */
    public static boolean  saveBytesToFile(String path, byte[] data, String fileName) {
        File dirFile = null;
        InputStream ins = null;
        FileOutputStream out = null;
        boolean result = false;
        try {
            dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(dirFile, fileName);
            if (file.exists()) {
                file.delete();
            }

            ins = new ByteArrayInputStream(data);
            out = new FileOutputStream(file);
            int len = 0;
            byte[] b = new byte[1024];
            // The data is streamed from a ByteArrayInputStream in 1024-byte chunks to the output
            // file.
            while ((len = ins.read(b)) != -1) {
                out.write(b, 0, len);
            }
            out.flush();
            result = true;

        } catch (Throwable e) {
            DebugLog.logErrorWithCause(TAG, "saveBytes2File got error " + e.getMessage(), e);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Being synchronized on the class stops two writers from running at once through this method
     * or writeBytesToPath. A null file or null data returns false before any file-system change.
     */
    public static synchronized boolean writeBytesToFile(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        boolean result = false;
        // mkdirs runs on the target path itself. Whatever then exists at that path is deleted;
        // otherwise an empty file is created before the stream opens.
        file.mkdirs();
        if (file.exists()) {
            file.delete();
        } else {
            try {
                file.createNewFile();
            } catch (Throwable e) {
                DebugLog.logException(TAG, e);
                e.printStackTrace();
            }
        }
        // FileOutputStream creates or truncates the target, and result becomes true only after the
        // buffered write has been flushed.
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
            result = true;
        } catch (Throwable e) {
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }


    /**
     * Shares writeBytesToFile's class lock, so the synchronized modifier here adds no second lock.
     */
    public static synchronized boolean writeBytesToPath(String filePath, byte[] data) {
        return writeBytesToFile(new File(filePath), data);
    }

    /**
     * Unlike readAssetBytes, this throws IOException to the caller. The nested finally blocks
     * close the output and then the asset stream, even when the copy fails.
     */
    public static void extractAsset(Context ctx, String fileName, File dest) throws IOException
    {
        InputStream is = ctx.getAssets().open(fileName);
        try
        {
            FileOutputStream fos = new FileOutputStream(dest);
            try
            {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1)
                {
                    fos.write(buffer , 0 , len);
                }
                fos.flush();
            }
            finally
            {
                fos.close();
            }
        }
        finally
        {
            is.close();
        }
        // Runs only after a successful copy, because any exception above leaves the method before
        // reaching it.
        dest.setReadable(true);
    }
}
