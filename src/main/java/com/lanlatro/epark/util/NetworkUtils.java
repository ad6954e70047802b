package com.lanlatro.epark.util;

/**
 * isNetworkAvailable(Context) comes from the network library's helper.
 */
public class NetworkUtils extends com.synedex.ecarnetwork.http.util.NetworkUtils {
}
