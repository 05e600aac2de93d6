/*
 * Overall network link state. It has no Jackson fallback value, and ApiNetworkInfo parcels it by
 * constant name.
 */
package com.dravovex.streamunlimitedapi.model.network

enum class ApiNetworkState {
    up, down, shutdown
}
