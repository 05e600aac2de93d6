/*
 * Returns the items of a HomeOrderStorageFormat passed as Any.
 */
package com.dravovex.connect.remotestorage

class HomeOrderItemsReference : (Any) -> List<*> {
    override operator fun invoke(homeOrderItem: Any): List<*> {
        return (homeOrderItem as HomeOrderStorageFormat).items
    }
}
