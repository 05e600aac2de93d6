/*
 * Java callers reach isDefault as a static method on EqProfileKt.
 */
@file:JvmName("EqProfileKt")

package com.dravovex.streamunlimitedapi.equalizer.model

fun EqProfile.isDefault() = profileId.isEmpty() && profileName.isEmpty()
