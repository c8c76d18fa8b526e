/*
 * Builds the support contact string: either the localized support address alone, or that address
 * passed to UriBuilder together with device, version and free-storage details serialized to JSON.
 */
package app.support

import android.content.Context
import app.analytics.UriBuilder
import app.fragment.StringResources
import app.storage3.TrackStorage
import app.system.AppInfoProvider
import com.zalsalin.sessions.settings.settings.mainsettings.domain.model.SupportDetailsModel
import java.util.Locale
import com.squareup.moshi.Moshi

class SupportEmailBuilder(
    private val appInfoProvider: AppInfoProvider,
    private val filesManager: TrackStorage,
    private val uriBuilder: UriBuilder,
    private val appContext: Context,
) {
    suspend fun buildSupportUri(sendDiagnosticData: Boolean): String {
        val baseSupportEmail = appContext.getString(StringResources.support_email)
        // When diagnostics are not requested, no device details are gathered and the plain address
        // string is returned.
        if (!sendDiagnosticData) {
            return baseSupportEmail
        }
        // The manufacturer is capitalized with Locale.ROOT so the result doesn't depend on the
        // device locale, e.g. "acme" and "X1" give "Acme X1".
        val model =
            SupportDetailsModel(
                device = appInfoProvider.manufacturer().capitalize(Locale.ROOT) + " " + appInfoProvider.deviceModel(),
                osVersion = appInfoProvider.osVersion(),
                appVersion = appInfoProvider.appVersion(),
                buildNumber = appInfoProvider.buildNumber(),
                libraryVersion = appInfoProvider.sdkVersion(),
                availableStorage = filesManager.getUsableSpace(),
            )
        // Serialize the diagnostic details to JSON
        val bodyText =
            Moshi
                .Builder()
                .build()
                .adapter(SupportDetailsModel::class.java)
                .toJson(model)
        // The JSON becomes the only value in a one-entry map under the "dolbyon_data" key.
        return uriBuilder.build(
            baseSupportEmail,
            mapOf(
                "dolbyon_data" to bodyText!!,
            ),
        )
    }

    companion object
}
