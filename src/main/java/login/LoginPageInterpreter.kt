/*
 * Builds a login screen from a rows response that offers credential fields or an OAuth-style
 * entry. matches accepts a page once it has seen both a username and a password value row, or any
 * wwwOauth or oauth2 row. interpretPage requires roles with a path and a row icon naming a known
 * service, and otherwise throws InterpretationError.InvalidData. It then scans the rows, filling
 * at most one username field, password field, submit action and sign-up action. For oauth2 rows it
 * asks the ApiClient for a callback URL, so building the screen can suspend on a client request.
 */
package login

import app.media.Text
import app.api.ApiClient
import app.browser.ActionItem
import app.browser.ApiRepeatMode
import app.browser.ApiSourceType
import app.browser.AuthDestination
import app.browser.BrowserLoginForm
import app.browser.BrowserScreen
import app.browser.EmptyDestination
import app.browser.InputField
import app.browser.LoginForm
import app.browser.SignUpDestination
import app.result2.get as unwrap
import com.dravovex.connect.mediabrowser.intepreter.InterpretationError
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isCreateAccountUrl
import com.dravovex.streamunlimitedapi.model.base.isPasswordEditField
import com.dravovex.streamunlimitedapi.model.base.isSignupButton
import com.dravovex.streamunlimitedapi.model.base.isSubmitButton
import com.dravovex.streamunlimitedapi.model.base.isUsernameEditField
import com.dravovex.streamunlimitedapi.model.base.oauth2Info
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import com.dravovex.streamunlimitedapi.model.browser.Auth2CallbackUrl
import kotlinx.coroutines.withContext
import logging.Logger3

/**
 * The client is used only by fetchOauthCallbackUrl, to resolve OAuth callback URLs.
 */
class LoginPageInterpreter(
    private val client: ApiClient
) : PageInterpreter {

    /**
     * Each key is matched as a substring of a row icon. The map keeps insertion order, so if an
     * icon contains two keys, the earlier entry wins.
     */
    private val servicesByName: Map<String, ApiRepeatMode> = mapOf(
        "tidal" to ApiRepeatMode.TIDAL,
        "amazon" to ApiRepeatMode.AMAZON_MUSIC,
        "qobuz" to ApiRepeatMode.QOBUZ,
        "deezer" to ApiRepeatMode.DEEZER
    )


    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        // Both flags persist across rows, so the username and password rows may appear anywhere
        // and in either order. Rows lacking an id or a type are ignored.
        var hasUserNameEdit = false
        var hasPasswordNameEdit = false
        rows@ for (row in content.rows) {
            val id = row.id ?: continue@rows
            val type = row.type ?: continue@rows
            if (type == ApiRolesType.value) {
                if (id.isUsernameEditField)
                    hasUserNameEdit = true

                if (id.isPasswordEditField)
                    hasPasswordNameEdit = true

                if (hasUserNameEdit && hasPasswordNameEdit)
                    return true
            }

            // A single OAuth row is enough to match, even when the page has no credential fields.
            if (type == ApiRolesType.wwwOauth || type == ApiRolesType.oauth2)
                return true
        }

        return false
    }


    override suspend fun interpretPage(
        path: ApiPath,
        rows: ApiResponseGetRows
    ): BrowserScreen {
        // Both roles and its path are required here, unlike in matches, which never looks at
        // roles.
        val roles = rows.roles
            ?: throw InterpretationError.InvalidData("'roles' from content is null")
        val pathId = path.path
        val loginId = roles.path?.path
            ?: throw InterpretationError.InvalidData("content.'path' is null")

        // The service is recognised from the first row whose icon names a known service
        val serviceType = rows.rows.asSequence()
            .mapNotNull { row ->
                row.icon?.let { icon ->
                    servicesByName.entries.firstOrNull { (name, _) -> icon.contains(name) }?.value
                }
            }
            .firstOrNull()
            ?: throw InterpretationError.InvalidData("Cannot define login service using 'icon' (unknown service)")

        // All four start null and stay null if no row fits, so the form can come out without
        // fields or actions.
        var usernameField: InputField? = null
        var passwordField: InputField? = null
        var actionSubmit: ActionItem? = null
        var actionSignup: ActionItem? = null

        rows@ for (row in rows.rows) {
            val id = row.id
            if (id == null) {
                Logger3.instance.log("No id for row: %s", row)
                continue
            }

            // A row without a path falls back as follows: www and wwwOauth rows use their first
            // resource URI, oauth2 rows use the fetched callback URL, and other rows are skipped.
            // An oauth2 row without a path therefore calls fetchOauthCallbackUrl both here and in
            // the branch below, making two requests.
            val rowPath = when (val path = row.path?.path) {
                null -> when (row.type) {
                    ApiRolesType.www, ApiRolesType.wwwOauth -> row.requireResourceUrl()
                    ApiRolesType.oauth2 -> fetchOauthCallbackUrl(row)
                    else -> {
                        Logger3.instance.log("No path for row: %s", row)
                        continue@rows
                    }
                }
                else -> path
            }
            val rowType = row.type

            // The branches are tested in order and a row takes the first match. A later row of the
            // same kind overwrites the variable, so the last such row wins.
            if (rowType == ApiRolesType.value && id.isUsernameEditField) {
                usernameField = InputField(rowPath, ApiSourceType.USERNAME)
            } else if (rowType == ApiRolesType.value && id.isPasswordEditField) {
                passwordField = InputField(rowPath, ApiSourceType.PASSWORD)
            } else if (rowType == ApiRolesType.action && id.isSubmitButton) {
                actionSubmit = ActionItem(rowPath, EmptyDestination, row.requireTitle())
            } else if (rowType == ApiRolesType.action && id.isSignupButton) {
                // A sign-up row of type action gets a fixed destination, not a URL taken from the
                // row.
                actionSignup =
                    ActionItem(rowPath, SignUpDestination("https://your-app-id.airable.io/affiliate/amazon"), row.requireTitle())
            } else if (rowType == ApiRolesType.www && id.isSignupButton) {
                actionSignup =
                    ActionItem(rowPath, SignUpDestination(row.requireResourceUrl()), row.requireTitle())
            } else if (rowType == ApiRolesType.www && id.isCreateAccountUrl) {
                actionSignup =
                    ActionItem(rowPath, SignUpDestination(row.requireResourceUrl()), row.requireTitle())
            } else if (rowType == ApiRolesType.wwwOauth) {
                // Both OAuth row types set actionSubmit, replacing a submit button found earlier,
                // and a later submit button replaces them in turn.
                actionSubmit = ActionItem(rowPath, AuthDestination(row.requireResourceUrl()), row.requireTitle())
            } else if (rowType == ApiRolesType.oauth2) {
                val uri = fetchOauthCallbackUrl(row)
                actionSubmit = ActionItem(rowPath, AuthDestination(uri), row.requireTitle())
            } else {
                Logger3.instance.log("Unhandled row: %s", row)
            }
        }

        // The form id is the roles path and initialId is the requested path. The title is always
        // null.
        val form = BrowserLoginForm(
            id = loginId,
            initialId = pathId,
            title = null,
            loginServiceId = serviceType,
            inputFieldUsername = usernameField,
            inputFieldPassword = passwordField,
            actionLogin = actionSubmit,
            actionRegister = actionSignup
        )

        // The screen title is always an empty Text, and the screen id is the requested path.
        return BrowserScreen(
            id = pathId,
            title = Text(""),
            type = LoginForm(form)
        )
    }

    /**
     * Reads appAuthFlowPath from an oauth2Info value, requests it through the client, and returns
     * the url from the response. It throws InvalidData when the value is not oauth2Info, the flow
     * path is null, or the response or its url is null.
     */
    private suspend fun fetchOauthCallbackUrl(row: ApiRoles): String {
        val value = row.value
        val oauthValue = (value as? oauth2Info)?.value
        val appAuthFlowPath = oauthValue?.appAuthFlowPath
            ?: throw InterpretationError.InvalidData("No 'appAuthFlowPath' for row: $row")

        // The request runs on the client's own coroutine context. Its result is unwrapped and cast
        // back to Auth2CallbackUrl.
        val authPathResponse = withContext(client.context) {
            client.request(Auth2CallbackUrl::class.java, appAuthFlowPath, true)
        }.unwrap() as Auth2CallbackUrl?

        return authPathResponse?.url
            ?: throw InterpretationError.InvalidData("No 'callback' for row: $row")
    }

    companion object {
        /**
         * Turns a missing title into InvalidData, so a row matched by a branch above cannot yield
         * an untitled action.
         */
        private fun ApiRoles.requireTitle(): String =
            title ?: throw InterpretationError.InvalidData("No 'title' for row: $this")
        /**
         * Uses the first resource with a non-null uri. A null resource list, or one with no uri at
         * all, throws.
         */
        private fun ApiRoles.requireResourceUrl(): String {
            return mediaData?.resources
                ?.mapNotNull { it.uri }
                ?.firstOrNull()
                ?: throw InterpretationError.InvalidData("No 'resourceUrl' for row: $this")
        }
    }
}
