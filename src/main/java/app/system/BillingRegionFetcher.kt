package app.system

import android.content.Context
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import Z1.b_2
import Z1.f_2
import Z1.i_2
import Z1.j_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each fetchRegion call opens a billing connection, asks for the billing country and disconnects
 * when done.
 */
class BillingRegionFetcher(private val context: Context) {

    private var billingClient: a_2? = null

    // ── Entry ────────────────────────────────────────────

    suspend fun fetchRegion(): String? =
        suspendCancellableCoroutine { continuation ->
            val client = a_2.c(context)
                .c(NoOpPurchasesListener)
                .b(e_2.c().b().a())
                .a()
            // Kept in a field so disconnect() can close it from the callbacks and on cancellation.
            billingClient = client
            client.d(object : b_2 {
                override fun a(result: d_2) {
                    // Response code 0 means success
                    if (result.c() == 0) {
                        startRegionQuery(continuation)
                    } else {
                        Vg.a_2.a.c(
                            "Billing setup failed %s",
                            result.a(),
                        )
                        disconnect()
                        // Setup failure, disconnection, the query result and cancellation can each
                        // try to finish the coroutine; resuming twice throws, so every path checks
                        // isActive.
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }

                override fun b() {
                    Vg.a_2.a.a("Billing service disconnected")
                    disconnect()
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            })
            // Cancelling the caller closes the connection, and later callbacks then find isActive
            // false and do nothing.
            continuation.invokeOnCancellation {
                disconnect()
            }
        }

    // ── Steps ────────────────────────────────────────────

    private fun startRegionQuery(
        continuation: CancellableContinuation<String?>,
    ) {
        val regionParams = f_2.a().a()
        billingClient?.b(regionParams) { result, geoInfo ->
            onRegionResult(continuation, result, geoInfo)
        }
    }

    private fun onRegionResult(
        continuation: CancellableContinuation<String?>,
        result: d_2,
        geoInfo: c_2?,
    ) {
        if (result.c() == 0) {
            // A successful result can still carry no country, and then null is returned.
            val country = geoInfo?.b()
            Vg.a_2.a.a(
                "User region: $country",
            )
            disconnect()
            if (continuation.isActive) {
                continuation.resume(country)
            }
        } else {
            Vg.a_2.a.c(
                "Failed to get billing config: " +
                    result.a(),
            )
            disconnect()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    /**
     * A second call finds the field null and does nothing.
     */
    fun disconnect() {
        billingClient?.a()
        billingClient = null
    }

    // ── Listener ─────────────────────────────────────────

    private object NoOpPurchasesListener : j_2 {
        /**
         * Only the region lookup is done here, so purchase updates are ignored.
         */
        override fun a(r: d_2, p: List<i_2>?) {
            // No-op
        }
    }
}
