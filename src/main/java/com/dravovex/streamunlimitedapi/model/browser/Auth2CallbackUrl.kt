/*
 * Wraps one URL string that Jackson maps to and from the JSON key "url".
 */
package com.dravovex.streamunlimitedapi.model.browser

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class Auth2CallbackUrl(@get:JsonProperty("url") @JsonProperty("url") val url: String)
