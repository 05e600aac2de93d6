package app.chromecast.setup

/** Runs the accept step on the view model, then notifies the parent listener. */
internal suspend fun GooglePrivacyFragment.acceptTerms() {

    // The parent listener is reset only after syncSpeakerMetaInfo returns. If that throws, reset
    // is skipped.
    viewModel.syncSpeakerMetaInfo()
    getParentListener()?.reset()
}
