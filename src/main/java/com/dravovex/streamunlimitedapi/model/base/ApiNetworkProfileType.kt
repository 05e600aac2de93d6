package com.dravovex.streamunlimitedapi.model.base

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Enum describing the networking profile type.
 */
enum class ApiNetworkProfileType {
	/**
	 * Jackson maps unrecognized strings here only when
	 * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
	 */
	@JsonEnumDefaultValue
	//Unsupported value which unable to deserialize
	automatic,

	/**
	 * Connected via Ethernet cable only.
	 */
	wired,

	/**
	 * Connected via WiFi only.
	 */
	wireless,

	/**
	 * Connected via Ethernet cable and WiFi.
	 */
	hybrid,
}
