/*
 * Reads an enum response whose rows arrive as two-element JSON arrays and turns it into
 * ApiResponseGetEnumRows. Each row is bound by position through ApiEnumRolesArray.
 * toApiResponseGetEnumRows then maps every row to an ApiEnumValue and passes the other four fields
 * through unchanged.
 */
package com.dravovex.streamunlimitedapi.model.browser

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.dravovex.streamunlimitedapi.model.ApiEnumValue
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue

data class ApiResponseGetEnumApiRoles(
  @JsonProperty("rows")
  @get:JsonProperty("rows")
  val rows: List<ApiEnumRolesArray> = emptyList(),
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
) {


  /**
   * Row order is kept, and an empty rows list gives an empty list.
   */
  fun toApiResponseGetEnumRows(): ApiResponseGetEnumRows {
    return ApiResponseGetEnumRows(
      rows.map { it.toApiEnum() },
      rowsCount,
      rowsRedirect,
      rowsVersion,
      roles
    )
  }


  /**
   * With ARRAY shape and this property order, a row [t, v] binds title to t and value to v, so
   * changing the order would swap them.
   */
  @JsonFormat(shape = JsonFormat.Shape.ARRAY)
  @JsonPropertyOrder(value = ["title", "value"])
  data class ApiEnumRolesArray(
    @JsonProperty("title")
    val title: String,
    @JsonProperty("value")
    val value: ApiTypedValue
  ) {

    fun toApiEnum(): ApiEnumValue {
      return ApiEnumValue(title, value)
    }
  }
}
