/*
 * A login outcome that carries the URL for browser-based authentication.
 */
package login2

class LoginRedirect(
	val url: String,
) : LoginResult()
