/*
 * Reports, once edit mode ends, which home sections changed between hidden and shown. It takes and
 * clears the snapshot that StartHomeEditLoader stored, reads the current sections on the IO
 * dispatcher, and logs one analytics event per changed section.
 */
package app.home

import app.firebase.FirebaseServices
import com.dravovex.connect.home.model.HomeSection
import com.google.firebase.analytics.logEvent
import logging.Logger3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportSectionVisibilityCoroutine(private val session: SpeakerRepository) {

    suspend fun report() {
        val initialSettings = session.initialSections as List<HomeSection>?
        val modelId = session.modelCode
        // Cleared before the null check, so a snapshot is reported at most once, even if a later
        // step fails.
        session.initialSections = null
        session.modelCode = null

        if (initialSettings == null || modelId == null) return

        val homeConfig = session.repo
        val resetSettings = withContext(Dispatchers.IO) {
            SourceFlowCollector(homeConfig, modelId).invoke()
        }

        val changedSections = HashMap<String, Boolean>().apply {
            // Pairs sections by id; for example, MUSIC_IN_THE_CLOUD shown at the start and hidden
            // now puts true, which is logged as value "false".
            resetSettings.forEach { resetSection ->
                initialSettings.forEach { initialSection ->
                    if (initialSection.id == resetSection.id && initialSection.isHidden != resetSection.isHidden) {
                        put(resetSection.id.name, resetSection.isHidden)
                    }
                }
            }
        }

        Logger3.log("Report Home sections visibility changed %s [true for isHidden]", changedSections)
        changedSections.forEach { (contentType, value) ->
            contentType.report(!value)
        }
    }

    private fun String.report(visible: Boolean) =
        FirebaseServices.analytics.logEvent("home_section_visibility") {
            param("content_type", this@report)
            param("value", visible.toString())
        }
}
