/*
 * An event inside an action reply, carrying a rows type and a path. Unknown JSON fields are
 * ignored, and both fields may be null.
 */
package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.base.ApiPath

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiActionEvent(
    @JsonProperty("rowsType")
    val rowsType: ApiEvent.RowsType?,
    @JsonProperty("path")
    val path: ApiPath?,
)
