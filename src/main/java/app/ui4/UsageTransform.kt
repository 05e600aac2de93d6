package app.ui4

/**
 * Whether the usage-sharing choice can be made: only once the speaker has answered with its
 * current setting and while no firmware update runs, so a choice is never written to a speaker that
 * can't take it.
 */
class UsageTransform : suspend (Boolean?, Boolean) -> Boolean {
    override suspend fun invoke(shareUsage: Boolean?, updating: Boolean): Boolean = shareUsage != null && !updating
}
