/*
 * Exercises the HomeConfigRepository from the app's Koin graph for one speaker model code. It
 * checks the default layout before any edit, then hides a section, moves an input source and hides
 * a radio entry. Each edit is awaited on speakerConfigFlow with a timeout, because the writes
 * reach the flow asynchronously. It then checks that another model code keeps its own layout, and
 * that a second repository built over the same DAO reads the same edits.
 */
package app.home

import com.dravovex.connect.App
import com.dravovex.connect.db.KefDatabase
import com.dravovex.connect.home.model.HomeConfiguration
import home.HomeSection2
import home.HomeSectionId
import home.RadioPodcastData
import inputsource.ContentKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The home screen's sections and items come from the speaker model's home
 * configuration; hiding and reordering in edit mode is kept for that model only.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConfigRepositoryTest {

    @After
    fun tearDown() {
        // Stops Koin so that the next test's app starts with a fresh graph.
        stopKoin()
    }

    @Test
    fun editsAreKeptPerSpeakerModelWithHiddenEntriesLast() = runBlocking {
        val koin = App.getKoin()
        val repository = koin.get<HomeConfigRepository>()
        val model = "LSX2"

        // A model with nothing stored shows the default layout.
        assertEquals(HomeConfiguration.DEFAULT.sections, repository.speakerConfigFlow(model).first().sections)

        repository.setSectionVisible(model, HomeSection2.REMOTE, visible = false)
        // The bare first() would wait forever if the edit never landed; the 5 s timeout turns that
        // into a failure.
        val hidden = withTimeout(5_000) {
            repository.speakerConfigFlow(model).first { config -> config.sections.any { it.isHidden } }
        }
        // A hidden section is moved to the end of the list, so REMOTE, first hidden, must be last.
        assertEquals(HomeSectionId.REMOTE, hidden.sections.last().id)
        assertTrue(hidden.sections.last().isHidden)

        // Afterwards USB must head the input sources, which the next line waits for.
        repository.reorderInputSources(model, ContentKey.USB, 0, true)
        withTimeout(5_000) { repository.speakerConfigFlow(model).first { it.inputSources.first().id == ContentKey.USB } }
        repository.setRadioPodcastVisible(model, RadioPodcastData.Radios, false)
        val edited = withTimeout(5_000) {
            repository.speakerConfigFlow(model).first { config -> config.radiosAndPodcasts.last().isHidden }
        }
        assertEquals(ContentKey.USB, edited.inputSources.first().id)
        assertEquals(RadioPodcastData.Radios, edited.radiosAndPodcasts.last().id)

        // Another model keeps its own layout; a new repository over the same store reads the edits.
        assertFalse(repository.speakerConfigFlow("LS50").first().sections.any { it.isHidden })
        // The other three arguments are resolved by type from the same graph; only the DAO is
        // named. Comparing `kept` with `edited` shows the edits come from the store, not from the
        // first repository's state.
        val reopened = HomeConfigRepository(koin.get(), koin.get(), koin.get<KefDatabase>().getHomeScreenDao(), koin.get())
        val kept = withTimeout(5_000) { reopened.speakerConfigFlow(model).first { it.inputSources.first().id == ContentKey.USB } }
        assertEquals(edited.sections, kept.sections)
    }
}
