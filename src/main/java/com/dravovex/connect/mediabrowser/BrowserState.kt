/*
 * Holds the state of one browsed container and turns page requests into a shared stream of merged
 * page states. requestPage puts page numbers on pageQueue and ticks pageCounter. The items flow
 * reacts to each tick, takes a queued page, builds its request and folds the results into a
 * BrowserPageState seeded from the cached map. The shared flow runs on Dispatchers.Default, stays
 * active for 500 ms after the last subscriber leaves and replays the latest state.
 */
package com.dravovex.connect.mediabrowser

import app.browser.SectionFactory
import app.functions.LambdaScope
import app.logging.Logger
import app.paging.PageMergeStep
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

class BrowserState(val path: ApiPath, containerRolesInternal: ApiRoles, page: Int?, cashedMap: Map<*, Any?>, val scope: LambdaScope) {
    init {
        // A mismatch is only logged; containerRoles below is rebuilt with this path either way.
        if (path != containerRolesInternal.path) {
            Logger.warn("Active screen PATH is not same as CONTAINER: [$path : $containerRolesInternal]")
        }
    }

    var currentPage: Int? = null
    val containerRoles: ApiRoles = containerRolesInternal.copy(path = path)
    val id = containerRoles.id
    val title = containerRoles.title
    val isPlayable = containerRoles.isBrowsable

    val rootFlow = SectionFactory.buildSection(emptyList(), containerRoles)

    val pageQueue = LinkedList<Int>()
    val pageCounter = MutableStateFlow(0L)

    // every counter tick takes the next queued page and turns it into a page request
    val items = BrowserPageCounter(BrowserPageCounter(pageCounter, this, 0).filterNotNull(), this, 1)
        .scan(
            BrowserPageState(page, containerRoles, cashedMap.mapValues { Pair(it.value, true) }, BrowserStateCallback(0, this), null),
            PageMergeStep(this, null, 11),
        )
        .shareIn(CoroutineScope(Dispatchers.Default), SharingStarted.WhileSubscribed(500), 1)

    /**
     * Index 45 maps to page 1 + 45 / 20 = 3. A page that is already current or already queued is
     * ignored.
     */
    fun requestPage(index: Int) {
        // 20 items per page, pages start at 1
        val requestedPage = 1 + index / 20
        if (requestedPage != currentPage) {
            if (pageQueue.contains(requestedPage)) {
                return
            }
            // last request to first position
            pageQueue.addFirst(requestedPage)
            // At most two pages stay pending, and the one requested earliest is dropped.
            if (pageQueue.size > 2) pageQueue.pollLast()
            // The counter is raised only while no page is current. A StateFlow ignores an equal
            // value, so the counter must change before a new emission happens.
            if (currentPage == null) pageCounter.value = pageCounter.value + 1
        }
    }
}
