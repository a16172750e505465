/*
 * getSha1Signature loads a package's signatures and returns the SHA1 digest of the first one, but
 * only when exactly one signature is present. In any other case, or when no digest is available,
 * it returns null. getMessageDigest makes up to two attempts at MessageDigest.getInstance and
 * returns null if neither succeeds. getSafeContext returns ApiDispatcher.createDeviceContext on N
 * and later, and the given context before that.
 */
package lib.play.services.core.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.permission.PermissionCheckerHolder;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lib.play.services.core.compat.os.ApiDispatcher;

@KeepForSdk
public class SignatureUtils {

    public static volatile int cachedVersion = -1;

    @Deprecated
    @TargetApi(24)
    @KeepForSdk
    public static Context getSafeContext(Context context) {
        return ApiDispatcher.isAtLeastN() ? ApiDispatcher.createDeviceContext(context) : context;
    }

    @KeepForSdk
    public static byte[] getSha1Signature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES. An unknown package throws NameNotFoundException to
        // the caller instead of returning null.
        PackageInfo packageInfo = PermissionCheckerHolder.getInstance(context).getPackageInfo(packageName, 64);
        MessageDigest digest;
        if (!(packageInfo.signatures == null || packageInfo.signatures.length != 1 || (digest = getMessageDigest("SHA1")) == null)) {
            return digest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                if (instance != null) {
                    return instance;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
