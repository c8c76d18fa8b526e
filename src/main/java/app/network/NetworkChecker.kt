package app.network

import android.content.Context
import android.net.ConnectivityManager

internal class NetworkChecker(
    private val context: Context
) {

    /**
     * False when the service is unavailable or no network is active.
     */
    val isOnline: Boolean
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected ?: false
}
