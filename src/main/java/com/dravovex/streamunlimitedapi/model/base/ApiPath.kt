package com.dravovex.streamunlimitedapi.model.base

/**
 * Extracts the uuid part of a path starting with upnp:
 */
fun ApiPath?.upnpId(): String? =
    when {
                this == null -> null
                !path.startsWith("upnp:") -> null
                else -> {
                    val uuidIndex = path.indexOf("uuid:")
                    when {
                        uuidIndex == -1 -> null
                        else -> {
                            // The first '?' anywhere counts, so one before "uuid:" yields null
                            // below.
                            val resIndex = path.indexOf("?")
                            when {
                                resIndex == -1 -> null
                                // 5 is the length of "uuid:"; "upnp:uuid:ab?x" gives "ab".
                                uuidIndex + 5 > resIndex -> null
                                else -> path.substring(uuidIndex + 5, resIndex)
                            }
                        }
                    }
                }
    }
