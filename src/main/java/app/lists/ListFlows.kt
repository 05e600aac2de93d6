package app.lists

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands each list [items] emits to [save] while the fragment's view lives; collecting in the view's
 * scope stops with the view, so a list never lands in an adapter whose view is gone.
 */
fun <T> Fragment.inflateSaveList(items: Flow<T>, save: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch { items.collect { save(it) } }
}
