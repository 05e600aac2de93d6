package login2

/**
 * The outcome of submitting a service login form.
 */
sealed class LoginResult

/**
 * The speaker accepted the credentials; the browser goes on to the service.
 */
object LoginSuccess : LoginResult()

/**
 * The speaker did not take the credentials; [response] is the page it answered with, if any.
 */
class LoginFailure(val response: Any?) : LoginResult()
