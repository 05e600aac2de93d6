package app.equalizer

import app.state.DefaultMode
import app.state.EqProfileItem
import app.state.Real

class SaveLastSelectedProfile(
  private val state: EqProfileRepository,
  private val selection: EqProfileItem,
) {

  /**
   * Stores [selection] as the last selected EQ profile of the current user and publishes it.
   * The default profile is stored as `-1`; a real profile is stored by the id of its
   * matching list entry. The selection stays pending until it has been stored.
   */
  suspend operator fun invoke() {
    // The selection is marked pending before any check, so it stays pending when there is no user
    // or no matching entry.
    state.pendingState = selection

    // Without a user id nothing is stored or published.
    val userId = state.userIdState.value ?: return
    val profileId =
      when (val s = selection) {
        // -1 marks the default profile in storage.
        DefaultMode -> -1L
        is Real ->
          state.profilesState.value
            .firstOrNull { it.speakerProfileId == s.eqProfile.profileId }
            ?.id
      }
    if (profileId == null) return // selection is not a profile currently in the list
    state.dspController.putLastSelectedEqProfileId(userId, profileId)
    state.profileEvents.value = selection
    state.pendingState = null
  }
}
