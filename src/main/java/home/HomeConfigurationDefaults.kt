package home

import app.browser.BrowserEntry
import app.browser.Section
import com.dravovex.connect.home.model.HomeItem
import com.dravovex.connect.home.model.HomeSection
import inputsource.ContentKey

/**
 * The home screen a speaker model starts with: every section and item shown, in the order of
 * their enums; and the way from a stored item to what the app opens for it.
 */
object HomeConfigurationDefaults {
    val sections: List<HomeSection> = HomeSectionId.entries.map { HomeSection(it, false) }

    /** Standby is a power state, not a source the home screen offers. */
    val inputSources: List<HomeItem<InputSource>> =
        ContentKey.entries.filter { it != ContentKey.STANDBY }.map { HomeItem(it, false) }

    val musicServices: List<HomeItem<MusicService>> = MusicService.entries.map { HomeItem(it, false) }

    val radiosAndPodcasts: List<HomeItem<RadioOrPodcast>> = RadioPodcastData.entries.map { HomeItem(it, false) }

    val mediaServers: List<HomeItem<MediaServer>> = MediaServer.entries.map { HomeItem(it, false) }

    fun browserEntryOf(item: HomeItem<MusicService>): BrowserEntry = item.id.entry()

    fun sectionOf(item: HomeItem<MediaServer>): Section = item.id.section()
}

fun HomeItem<MediaServer>.toSection(): Section = HomeConfigurationDefaults.sectionOf(this)

fun HomeSection.toSectionType(): HomeSection2 = id
