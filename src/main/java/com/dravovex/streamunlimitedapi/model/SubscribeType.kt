/*
 * Enumerates subscribe kinds for a single item or for rows, with variants that add roles or a
 * value.
 */
package com.dravovex.streamunlimitedapi.model

enum class SubscribeType {
    item,
    itemWithRoles,
    itemWithValue,
    rows,
    rowsWithRoles
}
