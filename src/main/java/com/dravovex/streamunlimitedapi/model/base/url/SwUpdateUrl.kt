/*
 * Holds host, port and URL parts; combined joins baseUrl "/" path lazily.
 */
package com.dravovex.streamunlimitedapi.model.base.url

data class SwUpdateUrl(
    val swUpdateHost:String,
    val swUpdatePort:Int,
    val baseUrl:String,
    val path:String) {

    val combined by lazy { "$baseUrl/$path" }

}
