/*
 * Builds the media browser's landing screen: a toolbar title, a play-queue menu item that follows
 * the view model, and a RecyclerView list of service rows under three category headers.
 * onViewCreated assembles the whole item list once and hands it to an adapter that lives as long
 * as the fragment. Most rows log through AppHelpers when pressed, and every row then asks
 * browserScreen to browse a path. Each row's selection flag is read from browserScreen while the
 * list is built. Because the adapter outlives each view, onDestroyView detaches it and onResume
 * clears its click state.
 */
package media.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.AmazonMusicBrowser
import app.browser.CustomRadioSection
import app.browser.DeezerBrowser
import app.browser.PodcastsLanding
import app.browser.QobuzLanding
import app.browser.RadioLanding
import app.browser.Section
import app.browser.SpotifyLanding
import app.browser.TidalLanding
import app.browser.UpnpSearchSection
import app.common.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.dravovex.connect.utils.collectIn
import app.localization.LocaleTags
import app.media.Resource
import app.settings2.CategoryTitleUnbounded
import app.settings2.SeparatorItem
import app.settings2.SettingItem
import app.settings2.SettingsAdapter
import app.settings2.SingleLineAndValueLineItem
import app.settings2.SmallSpace
import app.collections.util.AppHelpers
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserBaseFragment

class MediaLandingFragment : BrowserBaseFragment() {
    /**
     * Supplies playQueueAvailable, which decides whether the toolbar shows the play-queue item.
     */
    private val stateHolder: MediaLandingViewModel by viewModel()
    /**
     * Created with the fragment rather than with the view, so the same instance is reattached and
     * refilled on every onViewCreated.
     */
    private val adapter = SettingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_media_landing, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Resets the click state the adapter kept from earlier presses, so each return to this
        // screen starts with none set.
        adapter.clearAllClickStates()
        // The layout request is posted rather than run now, and it looks up the view when it runs;
        // if the view is gone by then, the null checks skip it.
        EventBus.post {
            val landingOptions = view?.findViewById<View>(R.id.landingOptions)
            landingOptions?.requestLayout()
        }
    }

    override fun onDestroyView() {
        // Detaching before super lets the fragment-scoped adapter drop the observer it registered
        // on this RecyclerView, which is about to be destroyed.
        view?.findViewById<RecyclerView>(R.id.landingOptions)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = getString(R.string.media_browser_landing_title)
        // The !! throws if the inflated layout lacks this id, so the layout and this lookup must
        // stay in step.
        view.findViewById<CollapsingToolbarLayout>(R.id.currentTitleToolbar)!!.title = title
        val menu: Menu = view.findViewById<Toolbar>(R.id.menuToolbar)!!.menu
        // Each availability value emitted by the view model adds or updates the play-queue item in
        // the toolbar menu.
        collectIn(AppHelpers.toFlowOf(stateHolder.playQueueAvailable)) { playQueueAvailable: Boolean ->
            AppHelpers.addPlayQueueMenuItem(menu, playQueueAvailable, childFragmentManager)
        }
        val landingOptions = view.findViewById<RecyclerView>(R.id.landingOptions)!!
        landingOptions.layoutManager = LinearLayoutManager(view.context)
        landingOptions.adapter = adapter
        // Sequential ids for the spacer and separator items
        var itemCounter = 0
        // Only spacers and separators take ids, numbered from zero in build order: the first
        // spacer gets "0", the separator after the fifth cloud row gets "5", and the final spacer
        // before the USB row gets "11". The counter restarts on each onViewCreated, so the ids
        // repeat identically.
        val nextId = { (itemCounter++).toString() }
        // The capacity is only a starting size. The list holds 23 items, or 25 when the USB rows
        // are added, and buildList grows as needed.
        val items: List<SettingItem> = buildList(capacity = 24) {
            add(CategoryTitleUnbounded(R.string.media_browser_cloud_section_header))
            add(SmallSpace(nextId()))
            // isSelected is evaluated once, while the list is built. If browserScreen is null at
            // that moment, every row gets false and is not refreshed later.
            add(
                SingleLineAndValueLineItem(
                    title = AmazonMusicBrowser.amazonMusic.title,
                    icon = IconBinder.firstResourceIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val amazonMusic = AmazonMusicBrowser.amazonMusic
                        AppHelpers.logMediaService(amazonMusic)
                        navigateTo(amazonMusic.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(AmazonMusicBrowser.amazonMusic)
                )
            )
            add(SmallSpace(nextId()))
            add(
                SingleLineAndValueLineItem(
                    title = DeezerBrowser.deezer.title,
                    icon = IconBinder.secondResourceIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val deezer = DeezerBrowser.deezer
                        AppHelpers.logMediaService(deezer)
                        navigateTo(deezer.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(DeezerBrowser.deezer)
                )
            )
            add(SmallSpace(nextId()))
            add(
                SingleLineAndValueLineItem(
                    title = QobuzLanding.QOBUZ.title,
                    icon = IconBinder.thirdResourceIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val qobuz = QobuzLanding.QOBUZ
                        AppHelpers.logMediaService(qobuz)
                        navigateTo(qobuz.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(QobuzLanding.QOBUZ),
                )
            )
            add(SmallSpace(nextId()))
            add(
                SingleLineAndValueLineItem(
                    title = SpotifyLanding.SPOTIFY.title,
                    icon = IconBinder.spotifyIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val spotify = SpotifyLanding.SPOTIFY
                        AppHelpers.logMediaService(spotify)
                        navigateTo(spotify.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(SpotifyLanding.SPOTIFY)
                )
            )
            add(SmallSpace(nextId()))
            add(
                SingleLineAndValueLineItem(
                    title = TidalLanding.TIDAL.title,
                    icon = IconBinder.tidalIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val tidal = TidalLanding.TIDAL
                        AppHelpers.logMediaService(tidal)
                        navigateTo(tidal.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(TidalLanding.TIDAL)
                )
            )
            add(SeparatorItem(nextId()))
            add(CategoryTitleUnbounded(R.string.media_browser_live_stream_section_header))
            add(SmallSpace(nextId()))
            add(
                SingleLineAndValueLineItem(
                    title = RadioLanding.RADIO.title,
                    icon = IconBinder.radioIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val radio = RadioLanding.RADIO
                        AppHelpers.logMediaStream(radio)
                        navigateTo(radio.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(RadioLanding.RADIO)
                )
            )
            add(SmallSpace(nextId()))
            // Unlike the rows around it, this one logs with literal category and item strings
            // instead of passing a section object.
            add(
                SingleLineAndValueLineItem(
                    title = CustomRadioSection.title,
                    icon = IconBinder.radioAltIcon,
                    0,
                    valueText = null,
                    onPress = {
                        AppHelpers.logSelectContent("media_stream", "custom_radio")
                        navigateTo(CustomRadioSection.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(CustomRadioSection)
                )
            )
            add(SmallSpace(nextId()))
            add(
                SingleLineAndValueLineItem(
                    title = PodcastsLanding.PODCASTS.title,
                    icon = IconBinder.podcastIcon,
                    0,
                    valueText = null,
                    onPress = {
                        val podcasts = PodcastsLanding.PODCASTS
                        AppHelpers.logMediaStream(podcasts)
                        navigateTo(podcasts.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(PodcastsLanding.PODCASTS)
                )
            )
            add(SeparatorItem(nextId()))
            add(CategoryTitleUnbounded(R.string.media_browser_local_network_section_header))
            add(SmallSpace(nextId()))
            // Logs under a separate network category with literal strings before browsing the UPnP
            // path.
            add(
                SingleLineAndValueLineItem(
                    title = UpnpSearchSection.title,
                    icon = IconBinder.localNasIcon,
                    0,
                    valueText = null,
                    onPress = {
                        AppHelpers.logSelectContent("media_network", "upnp")
                        navigateTo(UpnpSearchSection.path)
                    },
                    actionable = true,
                    isSelected = isSelectable(UpnpSearchSection),
                )
            )

            // The USB row and its spacer are added only when LocaleTags.enabledFlag is false. The
            // row navigates to a fixed path without logging, and its selection flag reuses the
            // UPnP section check, so it always matches the row above.
            if (!LocaleTags.enabledFlag) {
                addAll(
                    listOf(
                        SmallSpace(nextId()),
                        SingleLineAndValueLineItem(
                            title = Resource(R.string.media_browser_landing_usb_music),
                            icon = IconBinder.localNasAltIcon,
                            0,
                            valueText = null,
                            onPress = {
                                navigateTo("ui:/storage")
                            },
                            actionable = true,
                            isSelected = isSelectable(UpnpSearchSection),
                        ),
                    )
                )
            }
        }
        // Replaces the adapter's entire item list in one call.
        adapter.setItems(items)
    }

    /**
     * Returns false when no browserScreen is available, which leaves the row unselected.
     */
    fun isSelectable(section: Section) = browserScreen?.canHandleService(section) ?: false

    fun navigateTo(path: String) {
        // Does nothing when browserScreen is null. The first argument is always passed as null
        // here.
        browserScreen?.browsePath(null, path)
    }
}
