/*
 * Maps a JSON reply whose rows arrive as a list of lists of raw JsonNode values. The values are
 * left untyped, so the caller must interpret each cell. The Kotlin defaults give an empty rows
 * list and null for the count, redirect path, version and roles when those values are not
 * supplied.
 */
package com.dravovex.streamunlimitedapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Keys the class does not declare are skipped instead of failing the mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ApiResponseGetRowsOfMap(
    @param:JsonProperty(value = "rows") @get:JsonProperty(value = "rows") val rows: List<List<JsonNode>> = listOf(),
    @param:JsonProperty(value = "rowsCount") @get:JsonProperty(value = "rowsCount") val rowsCount: Int? = null,
    @param:JsonProperty(value = "rowsRedirect") @get:JsonProperty(value = "rowsRedirect") val rowsRedirect: ApiPath? = null,
    @param:JsonProperty(value = "rowsVersion") @get:JsonProperty(value = "rowsVersion") val rowsVersion: Int? = null,
    @param:JsonProperty(value = "roles") @get:JsonProperty(value = "roles") val roles: ApiRoles? = null
)
