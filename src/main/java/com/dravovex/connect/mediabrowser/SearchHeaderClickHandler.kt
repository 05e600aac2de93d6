/*
 * A no-argument click callback that reports the header's row to the interactor as selected.
 */
package com.dravovex.connect.mediabrowser

class SearchHeaderClickHandler(
    private val owner: BrowserItemInteractor,
    private val header: ListItem.SearchSectionHeader
) : () -> Unit {
    override fun invoke() {
        owner.onRowSelected(header.apiRow)
    }
}
