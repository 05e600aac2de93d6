package app.settings2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The view model [T] of this fragment, from the Koin definitions, kept in the fragment's own
 * store so it lives as long as the screen.
 */
inline fun <reified T : ViewModel> Fragment.viewModelResolver(): T = getViewModel()
