/*
 * Prepares a Custom Tabs browser once its service binds. It warms the browser up, opens a session
 * and hints one main URL plus three others that may be launched next. All four URLs are read as
 * strings through a StringResolver taken from Koin's root scope.
 */
package app.device

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.core.os.bundleOf
import app.fragment.StringResources
import app.util.StringResolver
import timber.log.Timber
import org.koin.core.annotation.KoinInternalApi
import org.koin.java.KoinJavaComponent

class CustomTabsConnection : CustomTabsServiceConnection() {
    @OptIn(KoinInternalApi::class)
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        val scope = KoinJavaComponent.getKoin().scopeRegistry.rootScope
        val stringResolver = scope.get(StringResolver::class, null, null) as StringResolver
        client.warmup(0L)
        // newSession can return null; the safe call then leaves mayLaunch null and no hint is
        // sent.
        val session = client.newSession(null as CustomTabsCallback?)
        val mainUrl = Uri.parse(stringResolver.getString(StringResources.MAIN_URL))
        val otherUrl1 = Uri.parse(stringResolver.getString(StringResources.OTHER_URL_1))
        val otherUrl2 = Uri.parse(stringResolver.getString(StringResources.OTHER_URL_2))
        val otherUrl3 = Uri.parse(stringResolver.getString(StringResources.OTHER_URL_3))
        // Each extra URL goes in its own Bundle under the otherurls key, the form mayLaunchUrl
        // takes for lower-priority candidates.
        val mayLaunch = session?.mayLaunchUrl(
            mainUrl, null, listOf(
                bundleOf("android.support.customtabs.otherurls.URL" to otherUrl1),
                bundleOf("android.support.customtabs.otherurls.URL" to otherUrl2),
                bundleOf("android.support.customtabs.otherurls.URL" to otherUrl3)
            )
        )
        Timber.d("Custom tabs client setup finished successfully: $mayLaunch")
    }

    /**
     * The session is not kept, so a disconnect leaves nothing here to release.
     */
    override fun onServiceDisconnected(name: ComponentName) {
    }
}
