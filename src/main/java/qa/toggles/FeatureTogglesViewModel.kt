/*
 * Builds one QAFeature per FeatureToggle value, in enum order, from the store's resolved state. It
 * publishes the list in a state flow, starting at construction.
 */
package qa.toggles

import app.ui4.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class FeatureTogglesViewModel(val store: ToggleStore) : BaseViewModel() {

  /** One [QAFeature] row per [FeatureToggle] entry, read from [store]. */
  public val togglesFlow: MutableStateFlow<List<QAFeature>> = MutableStateFlow(emptyList())

  init {
    reload()
  }

  public fun reload() {
    val mapped: List<QAFeature> = FeatureToggle.values().map { toggle ->
          val resolved: ToggleState = store.resolveState(toggle)
          QAFeature(name = toggle.label, state = resolved, toggleKey = toggle)
        }
    togglesFlow.value = mapped
  }

  public fun setToggle(toggleKey: FeatureToggle, next: ToggleState) {
    // commit writes synchronously, so the reload below reads the new override.
    store.prefs.edit().putString(toggleKey.name, next.name).commit()
    reload()
  }
}
