/*
 * Reads facts about the running app from its Context: the version name and label via
 * PackageManager, the debuggable flag from ApplicationInfo, and whether the installed package
 * archive contains a signature file. hasV1Signature depends on isDebuggable and inspects the
 * archive only for debuggable builds. Lookup failures are logged when DebugLog is enabled rather
 * than thrown.
 */
package app.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.logging.DebugLog;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * app包信息相关
 */
public final class PackageInfoUtils
{
    public static final String TAG = "PackageUtils";

    public static boolean hasV1Signature(Context context)
    {

        // Non-debuggable builds skip the archive scan and are reported as signed.
        if(isDebuggable(context)){
            ZipFile zipFile = null;
            try{
                final String filePath = context.getPackageResourcePath();
                zipFile = new ZipFile(filePath);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while(entries.hasMoreElements()){
                    String entryName = entries.nextElement().getName();
                    // Any entry whose name contains ".SF" anywhere counts, not only files under a
                    // particular folder.
                    if(entryName.contains(".SF")){
                        // 找到sf文件了，有v1签名
                        return true;
                    }
                }

            }catch (Throwable ex){
                ex.printStackTrace();
                // If the archive cannot be opened or read, the method still returns true, so an
                // I/O error never reports a missing signature.
                return true;
            }finally{
                if(zipFile != null){
                    try{
                        zipFile.close();
                    }catch (Exception ignored){
                    }
                }
            }
            // Reached only when the scan finished without a match; it logs an error before
            // returning false.
            DebugLog.logError("PackageUtils","\u672a\u627e\u5230v1\u7b7e\u540d\uff0c\u8bf7\u68c0\u67e5\u6253\u5305\u811a\u672c\u914d\u7f6e\u662f\u5426\u5f00\u542fv1\u7b7e\u540d\u6216\u8005\u52fe\u9009v1\u7b7e\u540d\u590d\u9009\u6846\u3002");
            return false;
        }else{
            return true;
        }


    }

    public static String getVersionName(Context context)
    {
        PackageInfo val = null;
        try {
            PackageManager e = context.getPackageManager();
            if (e == null)
                return null;
            val = e.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception var3) {
            if (DebugLog.isEnabled())
                DebugLog.logException("PackageUtils", var3);
        }
        // Returns null when there is no PackageManager, but an empty string when the lookup itself
        // fails.
        return val != null ? val.versionName : "";
    }

    public static String getAppName(Context context)
    {
        PackageManager manager = null;
        ApplicationInfo app = null;

        try {
            manager = context.getPackageManager();
            if (manager == null)
                return null;
            app = manager.getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception var3) {
            if (DebugLog.isEnabled())
                DebugLog.logException("PackageUtils", var3);
        }

        return app != null ? (String) manager.getApplicationLabel(app) : "";
    }

    //判断应用是否具有debug属性的类方法
    public static boolean isDebuggable(Context context) {
        boolean result;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading
            // them yields false.
            result =(0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));

        }catch (Exception ex){
            result = false;
        }
        return result;
    }

}
