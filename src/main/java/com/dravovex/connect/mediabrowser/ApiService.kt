package com.dravovex.connect.mediabrowser

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.browser.Section
import app.media.ParcelableResource
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import playback.source.PlaybackSource

/**
 * The browser host every browse screen reaches through its parent fragment: it stacks the
 * screens, opens paths and services, starts playback and shows dialogs.
 */
interface ApiService {
    fun showDialog(dialogFragment: DialogFragment, tag: String)

    fun showBottomSheet(dialog: DialogFragment, tag: String)

    fun showFragment(fragment: BrowserBaseFragment, tag: String, resultCallback: ParcelableResource?)

    fun removeFragment(tag: String, backToBrowser: Boolean)

    fun removeFragment(tag: String)

    fun dismissTag(tag: String)

    fun handleBackPressed()

    /**
     * Whether the host's browse mode lets this service be chosen.
     */
    fun canHandleService(service: Section): Boolean

    fun showAuthentication(tag: String, url: String)

    fun browsePath(apiRoles: ApiRoles?, path: String)

    /**
     * Follows a redirect the speaker answered for the screen [id].
     */
    fun browseRows(rowsRedirect: ApiPath, id: String)

    fun loadPath(path: String)

    fun loadContent(mediaSource: PlaybackSource)

    fun handleMessages(messages: List<ConfigurationStore>)

    fun showPlaybackError()

    fun resetContent()

    fun setFragmentResult(message: Bundle, requestKey: String)
}
