/**
 * Stands in for the account web service's sign-in and sign-up pages: a small HTTP server on this
 * machine at the address of the account_web_url setting. `<address>/[<locale>/]login` and `signup`
 * ask for an e-mail address; given one (`?email=`), they sign that user in, creating the account
 * with its kefId in Accounts/<uid> on first use, and redirect to the link back to the app that
 * carries a custom token from the Firebase Authentication stand-in. `logout` links back without one.
 */
package com.dravovex.accountweb

import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthServer
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class AccountWebPages(private val app: FirebaseApp, address: Uri) : AutoCloseable {

    private val base = address.path.orEmpty().trimEnd('/')
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), address.port), 0)

    init {
        server.createContext("$base/") { exchange -> serve(exchange) }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        // The page is the last path segment; a locale segment may stand before it.
        val page = exchange.requestURI.path.removePrefix("$base/").substringAfterLast('/')
        val email = Uri.parse(exchange.requestURI.toString()).getQueryParameter("email")
        when {
            page == "logout" -> redirect(exchange, Uri.parse("connect://login"))
            page != "login" && page != "signup" -> respond(exchange, 404, "No such page")
            email.isNullOrBlank() -> respond(
                exchange, 200,
                "<form method=\"get\"><input type=\"email\" name=\"email\"><button>Continue</button></form>",
            )
            else -> redirect(exchange, signIn(app, email))
        }
    }

    private fun redirect(exchange: HttpExchange, link: Uri) {
        exchange.responseHeaders.add("Location", link.toString())
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun respond(exchange: HttpExchange, status: Int, html: String) {
        val body = html.toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        /**
         * What the page does once the user has given an e-mail address: the link back to the app
         * that LoginOrSignUpActivity handles. Tests that need a signed-in user call it directly.
         */
        fun signIn(app: FirebaseApp, email: String): Uri {
            val uid = "uid-" + UUID.nameUUIDFromBytes(email.toByteArray())
            val account = FirebaseFirestore.getInstance(app).collection("Accounts").document(uid)
            // The in-memory store answers at once, so the results are read without waiting.
            if (account.get().result.get("kefId") == null) {
                account.set(mapOf("email" to email, "kefId" to UUID.randomUUID().toString()), SetOptions.merge())
            }
            val token = AuthServer.createCustomToken(uid, email)
            return Uri.parse("connect://login").buildUpon().appendQueryParameter("token", token).build()
        }
    }
}
