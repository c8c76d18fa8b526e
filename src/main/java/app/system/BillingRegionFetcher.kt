/*
 * Asks Google Play Billing for the user's country code and returns it through a suspend call.
 * fetchRegion builds a fresh client, stores it in billingClient and connects. On a successful
 * setup it queries the billing config. Every finishing path ends the connection and resumes with
 * the country code or null: success, setup error, query error or disconnection. disconnect is
 * shared by all these paths and by cancellation, and it clears the stored client.
 */
package app.system

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class BillingRegionFetcher(private val context: Context) {

    /**
     * Holds the client of the latest fetchRegion call. A new call replaces it, and disconnect ends
     * and clears it.
     */
    private var billingClient: BillingClient? = null

    // ── Entry ────────────────────────────────────────────

    suspend fun fetchRegion(): String? =
        suspendCancellableCoroutine { continuation ->
            val client = BillingClient.newBuilder(context)
                .setListener(NoOpPurchasesListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
            billingClient = client
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // Response code 0 means success
                    if (result.responseCode == 0) {
                        startRegionQuery(continuation)
                    } else {
                        Timber.e(
                            "Billing setup failed %s",
                            result.debugMessage,
                        )
                        disconnect()
                        // The isActive check keeps a later callback from resuming a continuation
                        // that was already resumed or cancelled.
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }

                // If this arrives after a result was delivered, the isActive check skips the
                // resume and only the cleanup runs.
                override fun onBillingServiceDisconnected() {
                    Timber.d("Billing service disconnected")
                    disconnect()
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            })
            // Cancelling the coroutine ends the connection, so the client does not outlive a
            // cancelled caller.
            continuation.invokeOnCancellation {
                disconnect()
            }
        }

    // ── Steps ────────────────────────────────────────────

    private fun startRegionQuery(
        continuation: CancellableContinuation<String?>,
    ) {
        val regionParams = GetBillingConfigParams.newBuilder().build()
        // Uses the stored client rather than a captured one. The callback routes both outcomes to
        // onRegionResult with the same continuation.
        billingClient?.getBillingConfigAsync(regionParams) { result, geoInfo ->
            onRegionResult(continuation, result, geoInfo)
        }
    }

    private fun onRegionResult(
        continuation: CancellableContinuation<String?>,
        result: BillingResult,
        geoInfo: BillingConfig?,
    ) {
        if (result.responseCode == 0) {
            // A successful response can still carry a null config, in which case null is returned,
            // just as for a failure.
            val country = geoInfo?.countryCode
            Timber.d(
                "User region: $country",
            )
            disconnect()
            if (continuation.isActive) {
                continuation.resume(country)
            }
        } else {
            Timber.e(
                "Failed to get billing config: " +
                    result.debugMessage,
            )
            disconnect()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    fun disconnect() {
        billingClient?.endConnection()
        billingClient = null
    }

    // ── Listener ─────────────────────────────────────────

    private object NoOpPurchasesListener : PurchasesUpdatedListener {
        /**
         * Purchase updates are ignored, because this class only reads the billing config.
         */
        override fun onPurchasesUpdated(r: BillingResult, p: List<Purchase>?) {
            // No-op
        }
    }
}
