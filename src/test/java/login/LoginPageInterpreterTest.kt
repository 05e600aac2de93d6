/*
 * Checks the browser's page interpreters against rows that a SpeakerStandIn serves from a JSON
 * seed, read through an ApiClient built on its base URL. LoginPageInterpreter must match a
 * service's root page and build a login form whose username, password and submit entries sit under
 * the service path. MessagePageInterpreter must turn a message page that lacks its own id into an
 * alert with one OK action.
 */
package login

import app.api.ApiClient
import app.browser.Alert
import app.browser.ApiRepeatMode
import app.browser.ApiSourceType
import app.browser.EmptyDestination
import app.browser.LoginForm
import app.di.ApiLogger
import app.result2.getOrThrow
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import di.JacksonMapperFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * A service that needs sign-in answers its root with a login page; the browser must turn it into
 * the login form whose fields and action are written back to the speaker.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPageInterpreterTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient
    /**
     * An empty Koin scope is enough for the mapper the client reads its JSON with.
     */
    private val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun serviceLoginPageBecomesTheLoginForm() = runBlocking {
        val path = ApiPath("airable:https://app-id.airable.io/tidal")
        // getOrThrow turns a failed request into an exception, so the test fails at the fetch.
        val page = client.getRows(path).getOrThrow()
        val interpreter = LoginPageInterpreter(client)

        assertTrue(interpreter.matches(path, page))
        val form = (interpreter.interpretPage(path, page).type as LoginForm).loginForm
        assertEquals(ApiRepeatMode.TIDAL, form.loginServiceId)
        // Field ids are the service path with /login/username or /login/submit appended.
        assertEquals("${path.path}/login/username", form.inputFieldUsername?.id)
        assertEquals(ApiSourceType.PASSWORD, form.inputFieldPassword?.type)
        assertEquals("${path.path}/login/submit", form.actionLogin?.id)
        // The submit action leads to no page of its own: its type is EmptyDestination.
        assertEquals(EmptyDestination, form.actionLogin?.type)
    }

    @Test
    fun aMessagePageWithoutItsOwnIdBecomesAnAlert() = runBlocking {
        // The shared server is closed and replaced by one serving a copy of the seed without the
        // message page's id.
        speaker.close()
        val seed = File.createTempFile("speaker", ".json").apply { deleteOnExit() }
        // replace removes the exact text, including the trailing comma and space, so a seed with
        // other spacing keeps its id.
        seed.writeText(File("stubs/data/speaker.json").readText().replace(""""id": "airable://tidal/message/failed", """, ""))
        speaker = SpeakerStandIn(seed)
        val path = ApiPath("airable:https://app-id.airable.io/tidal/login/message")
        // A new client is needed, since the replacement server has its own base URL.
        val page = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null).getRows(path).getOrThrow()

        assertTrue(MessagePageInterpreter.matches(path, page))
        val alert = (MessagePageInterpreter.interpretPage(path, page).type as Alert).browserAlert
        assertEquals("Login failed", alert.title)
        assertEquals(listOf("OK"), alert.actions.map { it.title })
    }
}
