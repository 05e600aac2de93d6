/*
 * Carries an enum response whose rows are already ApiEnumValue objects, the shape
 * ApiResponseGetEnumApiRoles converts into.
 */
package com.dravovex.streamunlimitedapi.model.browser

import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.ApiEnumValue
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Only rows has a default, an empty list. The other four fields are nullable but have no
 * constructor default.
 */
data class ApiResponseGetEnumRows(
  @JsonProperty("rows")
  @get:JsonProperty("rows")
  val rows: List<ApiEnumValue> = emptyList(),
  @JsonProperty("rowsCount")
  @get:JsonProperty("rowsCount")
  val rowsCount: Int?,
  @JsonProperty("rowsRedirect")
  @get:JsonProperty("rowsRedirect")
  val rowsRedirect: ApiPath?,
  @JsonProperty("rowsVersion")
  @get:JsonProperty("rowsVersion")
  val rowsVersion: Int?,
  @JsonProperty("roles")
  @get:JsonProperty("roles")
  val roles: ApiRoles?
)
