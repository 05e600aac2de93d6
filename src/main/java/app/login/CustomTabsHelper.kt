/*
 * Builds login URLs from a LoginAction and opens them, preferring a Chrome Custom Tab. openUrl
 * collects the packages that handle http links, with the default handler first. It then probes
 * each one for the Custom Tabs service and launches a tab styled with the app colour through the
 * first that answers. Otherwise it takes a plain browser fallback. It returns whether anything was
 * launched.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.localization.LocaleTags
import app.logging.Logger
import app.ui4.BaseActivity
import app.util.primaryLocaleTag
import com.dravovex.connect.R

internal object CustomTabsHelper {

    /**
     * Matched as case-insensitive package-name prefixes in the fallback path.
     */
    val excludedBrowsers =
        listOf("com.huawei.browser", "com.UCMobile")

    fun buildUrl(starSpec: LoginAction) : String {
        // The url format takes the locale path segment, or an empty string when there is none
        val segment = primaryLocaleTag(LocaleTags.regionLocaleTags)?.let { "$it/" }.orEmpty()
        // Query pairs are joined as key=value with "&" and are not URL-encoded; for a=1 and b=2
        // the suffix is "?a=1&b=2", and an empty map still leaves a trailing "?".
        return String.format(starSpec.urlFormat + "?" + starSpec.queryParameters.map { "${it.key}=${it.value}" }.joinToString("&"), segment)
    }

    fun openUrl(context: BaseActivity, url: String): Boolean {
        // This http URI has no host; it only serves to match every activity that can view http
        // links.
        val urlIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))
        val packageManager = context.packageManager
        val activityList = packageManager.queryIntentActivities(urlIntent, 0)
        // The default handler goes in at index 0 so it is probed first; it may also appear again
        // later, which is harmless because the loop stops at the first match.
        val packages = ArrayList<String>().apply {
            addAll(activityList.map { it.activityInfo.applicationInfo.packageName })
            val browserPackage =
                context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
            if (browserPackage != null) {
                add(0, browserPackage.activityInfo.packageName)
            }
        }
        val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
        var packageName: String? = null
        for (p in packages) {
            serviceIntent.setPackage(p)
            // A non-null result means the package exports the Custom Tabs service.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packageName = p
                break
            }
        }
        // From API 30, package visibility can hide other apps unless the manifest declares them,
        // so an empty result may have that cause.
        if (packageName == null && Build.VERSION.SDK_INT >= 30) {
            Log.w(
                "CustomTabsClient",
                "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName."
            )
        }
        if (packageName == null) {
            Logger.warn("Can't find a Custom Tabs provider")
        }
        if (packageName != null) {
            // Forcing the alpha byte to FF makes the toolbar opaque; 0x80336699 becomes
            // 0xFF336699.
            val colorInt = 0xFF000000.toInt() or ContextCompat.getColor(context, R.color.colorPrimary)
            val builder = CustomTabsIntent.Builder()
            builder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(colorInt).build())
            builder.setShowTitle(false)
            builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            builder.setUrlBarHidingEnabled(true)
            val customTabsIntent = builder.build()
            // Pins the tab to the package that passed the service probe.
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, Uri.parse(url))
            return true
        } else {
            // Without a Custom Tabs provider, open the url in one of the listed browsers if it is installed
            val webViewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            val defaultBrowsers = mutableListOf<String>().apply {
                val browserInfo = context.packageManager.resolveActivity(webViewIntent, 0)
                if (browserInfo != null) add(browserInfo.activityInfo.applicationInfo.packageName)
                context.packageManager.queryIntentActivities(webViewIntent, 0)
                    .forEach { add(it.activityInfo.applicationInfo.packageName) }
            }
            defaultBrowsers.find { browser ->
                excludedBrowsers.any { browser.startsWith(it, ignoreCase = true) }
            }?.let { excluded ->
                webViewIntent.setPackage(excluded)
                context.startActivity(webViewIntent)
                return true
            }
        }
        // Reached only when neither the tab nor the fallback launched anything.
        return false
    }
}
