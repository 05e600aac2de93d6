/*
 * Carries one support case as a data class whose every field is nullable, so a missing value is
 * held as null.
 */
package com.dravovex.connect.settings.support.sending

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import d.a.a.b.d3.q0.c

/**
 * Unknown JSON keys are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SupportCase(
    val appVersion: String?,
    val countryCode: String?,
    val description: String?,
    val email: String?,
    val files: List<String>?,
    val firmwareVersion: String?,
    val name: String?,
    val phoneNumber: String?,
    val region: String?,
    val serialNumber: String?,
    val speakerModel: String?,
    val stepToReproduce: String?,
    val type: c?,
    val wantToCommunicate: Boolean?,
    val osVersion: String?,
    val deviceName: String?
)
