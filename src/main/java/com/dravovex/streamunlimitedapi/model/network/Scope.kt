/*
 * Address scope. global_ is Jackson's fallback, and parcels store the constant name exactly as
 * written.
 */
package com.dravovex.streamunlimitedapi.model.network

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class Scope {
    @JsonEnumDefaultValue
    global_,
    linkLocal
}
