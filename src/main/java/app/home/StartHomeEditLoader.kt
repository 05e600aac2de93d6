/*
 * Stores the connected speaker's model code and its current home sections, read on the IO
 * dispatcher, on the shared repository as the starting snapshot that
 * ReportSectionVisibilityCoroutine later compares and clears.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import logging.Logger3
import kotlinx.coroutines.withContext

class StartHomeEditLoader(private val session: SpeakerRepository) {

    suspend fun load() {
        val currentSpeaker = session.api.stateFlow.value
        val modelId = currentSpeaker?.model?.modelCode
        if (modelId == null) {
            Logger3.log("Start Home Edit without model code")
            return
        }
        session.modelCode = modelId
        val homeConfig = session.repo
        session.initialSections = withContext(Dispatchers.IO) { SourceFlowCollector(homeConfig, modelId).invoke() }
    }
}
