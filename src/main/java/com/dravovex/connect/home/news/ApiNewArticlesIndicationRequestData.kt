/*
 * Jackson request body that carries an identifier, a product name and a language under the keys
 * kefid, data_product and data_lang, and ignores unknown keys when reading.
 */
package com.dravovex.connect.home.news

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNewArticlesIndicationRequestData(
        @JsonProperty("kefid") @get:JsonProperty("kefid") val kefId: String,
        @JsonProperty("data_product") @get:JsonProperty("data_product") val productName: String,
        @JsonProperty("data_lang") @get:JsonProperty("data_lang") val lang: String
)
