package com.dravovex.connect.mediabrowser

/**
 * total is kept apart from page, so page can hold fewer entries than total.
 */
data class NewPageResult(val total: Int, val page: Map<Int, ScreenItem>)
