/*
 * Describes a rows response whose rows are ApiRoles objects, with the same count, redirect,
 * version and roles fields as the enum responses.
 */
package com.dravovex.streamunlimitedapi.model.browser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Unknown JSON properties are skipped instead of failing the read, and every field has a default,
 * so a missing property gives an empty list or null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiResponseGetRows(
  @JsonProperty("rows")
  @get:JsonProperty("rows")
  val rows: List<ApiRoles> = emptyList(),
  @JsonProperty("rowsCount")
  @get:JsonProperty("rowsCount")
  val rowsCount: Int? = null,
  @JsonProperty("rowsRedirect")
  @get:JsonProperty("rowsRedirect")
  val rowsRedirect: ApiPath? = null,
  @JsonProperty("rowsVersion")
  @get:JsonProperty("rowsVersion")
  val rowsVersion: Int? = null,
  @JsonProperty("roles")
  @get:JsonProperty("roles")
  val roles: ApiRoles? = null
)
