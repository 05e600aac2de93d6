/*
 * Wraps one speed test with its logs as an item for a list.
 */
package app.dratero

import app.data.SpeedTestWithLogs

data class SpeedTestItem(
    val speedTest: SpeedTestWithLogs
) : ListItem() {
    override fun toString(): String = "Item(speedTest=$speedTest)"
}
