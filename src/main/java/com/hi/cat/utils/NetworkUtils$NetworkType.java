/*
 * The connection kinds a network check can report, from Wi-Fi down to none at all.
 */
package com.hi.cat.utils;

public enum NetworkUtils$NetworkType {
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
