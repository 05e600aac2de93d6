package app.speaker4

import timber.log.Timber

/**
 * A log tree that takes only messages of [minPriority] or above, so a tree that keeps its
 * messages (a file) is not filled with debug chatter.
 */
abstract class SpeakerItem(private val minPriority: Int) : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minPriority
}
