/*
 * Lets share-usage screens reach their parent fragment when it implements PlaybackControls.
 */
package app.chromecast.setup

import app.ui4.BackHandlingFragment

abstract class ShareUsageBaseFragment : BackHandlingFragment()
{
    fun getParentListener(): PlaybackControls? =
        parentFragment as? PlaybackControls
}
