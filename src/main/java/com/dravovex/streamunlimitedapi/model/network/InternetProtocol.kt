/*
 * IP version of an address. ipv4 is Jackson's fallback for unrecognized values.
 */
package com.dravovex.streamunlimitedapi.model.network

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class InternetProtocol {
    @JsonEnumDefaultValue
    ipv4,
    ipv6
}
