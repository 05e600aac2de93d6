package app.equalizer

import app.state.EqUiState

/** Renders each state of the EQ screen through the fragment's presenter. */
class UiStateCollector(val fragment: EqualizerFragment) : suspend (EqUiState) -> Unit {
    override suspend fun invoke(state: EqUiState) {
        fragment.presenter.render(state)
    }
}
