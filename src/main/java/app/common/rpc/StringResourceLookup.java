/*
 * Looks up string resources by name, using the context's Resources and the package that defines
 * common_google_play_services_unknown_issue.
 */
package app.common.rpc;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;
import com.google.android.gms.common.annotation.KeepForSdk;

import javax.annotation.Nullable;

@KeepForSdk
public class StringResourceLookup {

    public final Resources resources;
    public final String packageName;

    public StringResourceLookup(Context context) {
        Preconditions.checkNotNull(context);
        resources = context.getResources();
        // The package name comes from a known resource, so getStringByName searches the package
        // that defines that resource.
        packageName = this.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    @KeepForSdk
    @Nullable
    public String getStringByName(String str) {
        int identifier = resources.getIdentifier(str, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists in the package, and that case
        // yields null.
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }
}
