/*
 * A missing ConnectivityManager or no active network returns false; Java calls this as
 * Network.isOnline.
 */
@file:JvmName("Network")

package util

import android.content.Context
import android.net.ConnectivityManager

@Suppress("DEPRECATION")
fun isOnline(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return connectivityManager?.activeNetworkInfo?.isConnected == true
}
