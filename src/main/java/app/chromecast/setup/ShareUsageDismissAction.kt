/*
 * A no-argument callback that tells the parent PlaybackControls to stop when index is 0 and to
 * start for any other index; without such a parent it does nothing.
 */
package app.chromecast.setup

class ShareUsageDismissAction(
    private val fragment: ShareUsageBaseFragment,
    private val index: Int
) : Function0<Unit>
{
    override fun invoke()
    {
        when (index)
        {
            0 -> when (index)
            {
                0 -> fragment.getParentListener()?.stop()
                else -> fragment.getParentListener()?.start()
            }
            else -> when (index)
            {
                0 -> fragment.getParentListener()?.stop()
                else -> fragment.getParentListener()?.start()
            }
        }
    }
}
