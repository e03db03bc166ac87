/*
 * Looks up resources and manifest meta-data by name, within the package of the given context.
 */
package com.n7277p.minigame.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MiniGameTools {
    // 按名字取资源 id，如 ("layout", "minigame_activity_main_bg")
    public static int getIdByName(Context context, String type, String name) {
        // Returns 0 when no resource of that type and name exists, so callers must check the id
        // before using it.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // 读取 manifest 中 application 的 meta-data，没有时返回 null
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also yields null when the key holds a non-string value, such as a
            // number written in the manifest.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
