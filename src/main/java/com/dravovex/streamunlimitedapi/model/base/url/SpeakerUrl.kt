/*
 * Groups an ApiUrl with a SwUpdateUrl as one immutable value.
 */
package com.dravovex.streamunlimitedapi.model.base.url

data class SpeakerUrl(val apiUrl:ApiUrl,val swUpdateUrl:SwUpdateUrl) {

}
