/*
 * Reports whether the device's active network is currently connected.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

class NetworkChecker(
    private val context: Context
) {

    /**
     * False when the service cast fails or no network is active.
     */
    fun isOnline(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected ?: false
}
