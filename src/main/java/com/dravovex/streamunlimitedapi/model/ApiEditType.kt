package com.dravovex.streamunlimitedapi.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class ApiEditType {
    /**
     * Unknown type strings map to none only when READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is
     * enabled.
     */
    @JsonEnumDefaultValue
    none,
    enum,
    slider,
    time,
    date,
    number,
    /**
     * A free value field, as in the text rows of a service's login form.
     */
    value,
}
