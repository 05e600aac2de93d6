package app.ui4

import androidx.lifecycle.ViewModel

/**
 * Common base of the app's view models. Subclasses run their work in viewModelScope, so it is
 * cancelled when the screen that owns them goes away.
 */
abstract class BaseViewModel : ViewModel()
