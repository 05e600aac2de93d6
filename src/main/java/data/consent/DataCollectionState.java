/*
 * Decides once, when it is built, whether data collection is on by default for the name s. A value
 * stored in shared preferences wins. Without one, a boolean in the app's manifest meta-data is
 * used, and if that is missing too the result is true.
 */
package data.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import compat.ExecutorProvider;

public final class DataCollectionState {
    public final boolean enabled;

    public DataCollectionState(final Context context, final String s) {
        final Context deviceProtectedStorageContext = ExecutorProvider.createDeviceProtectedStorageContext(context);
        // The file name is a fixed prefix plus s, so each distinct s has its own setting; mode 0
        // is private.
        final SharedPreferences sharedPreferences = deviceProtectedStorageContext.getSharedPreferences("com.google.firebase.common.prefs:" + s, 0);
        boolean b;
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            // The fallback true is never used here, because contains has just confirmed that the
            // key exists.
            b = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        else {
            // Without a stored preference the manifest meta-data decides, defaulting to enabled.
            try {
                final PackageManager packageManager = deviceProtectedStorageContext.getPackageManager();
                // Starts as enabled, so a missing package manager, application info, metaData or
                // key all leave true; a manifest value of false with no stored preference yields
                // false.
                b = true;
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, which asks for the metaData bundle
                    // read below.
                    final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(deviceProtectedStorageContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            final boolean containsKey = applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled");
                            if (containsKey) {
                                b = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    }
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                // A failed package lookup also counts as enabled.
                b = true;
            }
        }
        this.enabled = b;
    }
}
