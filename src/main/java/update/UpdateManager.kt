package update

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The speakers whose firmware is being updated, by device id. While a speaker updates its API is
 * down, so its connection counts as disconnected.
 */
class UpdateManager {
    val activeUpdates = MutableStateFlow<Set<String>>(emptySet())
}
