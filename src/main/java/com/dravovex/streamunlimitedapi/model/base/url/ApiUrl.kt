/*
 * Holds a host, a port and a normal URL string together.
 */
package com.dravovex.streamunlimitedapi.model.base.url

data class ApiUrl(val host:String,val port:Int, val normalUrl:String) {

}
