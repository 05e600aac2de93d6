package login2

import app.browser.LoginForm
import app.browser.Screen2
import app.collections.util.browseWithDefaults
import app.collections.util.loadRowsPage
import app.result2.get
import app.speaker5.RowsCache
import app.speaker5.SpeakerConnection
import com.dravovex.connect.mediabrowser.contentApi
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * What came of a login action: a reply that points at a page (the speaker's message) is a failure
 * shown with that page; otherwise the login worked when [successPath] no longer asks for sign-in.
 */
internal suspend fun loginOutcome(speaker: SpeakerConnection, reply: Any?, successPath: String): LoginResult {
    val rows = speaker.contentApi ?: return LoginFailure(null)
    val message = (reply as? ApiActionReply)?.result?.path
    if (message != null) return LoginFailure(browseWithDefaults(rows, null, message).get())
    forgetLoginPage(rows, successPath)
    val page = browseWithDefaults(rows, null, ApiPath(successPath)).get() as? Screen2
    return if (page == null || page.screen.type is LoginForm) LoginFailure(page) else LoginSuccess
}

/**
 * The login page read before sign-in is cached with its first page of rows; dropping what holds
 * its rows makes the speaker's answer after sign-in the one read.
 */
internal suspend fun forgetLoginPage(rows: RowsCache, successPath: String) {
    loadRowsPage(rows, ApiPath(successPath), 0, FIRST_PAGE).get()?.second?.rows?.firstOrNull()?.id?.let(rows::invalidate)
}

/** The rows a browse screen reads first, which is how its page is cached. */
private const val FIRST_PAGE = 20
