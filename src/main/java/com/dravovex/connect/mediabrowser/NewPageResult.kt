package com.dravovex.connect.mediabrowser

import com.dravovex.streamunlimitedapi.model.ApiRoles

/** A row read from the speaker, paired with whether reaching it should read the page after it. */
typealias ScreenItem = Pair<ApiRoles, Boolean>

/**
 * total is kept apart from page, so page can hold fewer entries than total.
 */
data class NewPageResult(val total: Int, val page: Map<Int, ScreenItem>)
