package app.profile

import app.firebase.FirebaseServices
import com.google.firebase.auth.AuthServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** What the profile screen shows of a signed-in user: provider and photo address. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    @After
    fun tearDown() = stopKoin()

    private fun profile(photoUrl: String?): UserProfile {
        val token = AuthServer.createCustomToken("uid-p", "p@example.com", "P", photoUrl)
        val user = FirebaseServices.secondaryAuth.signInWithCustomToken(token).result.user!!
        return UserProfile(user, "P", "kef-1")
    }

    @Test
    fun photoAddressesAreKeptOnlyForWebPhotosAndFacebookOnesAskForALargerPicture() {
        assertEquals("https://example.com/me.png", profile("https://example.com/me.png").photoUrl)
        assertEquals(
            "https://graph.facebook.com/1/picture?height=256",
            profile("https://graph.facebook.com/1/picture").photoUrl,
        )
        assertNull(profile("content://photos/1").photoUrl)
        assertNull(profile(null).photoUrl)
        // A custom-token sign-in is linked to no outside provider, so no provider row is filled.
        val user = profile(null)
        assertNull(user.findProvider())
        assertEquals("p@example.com", user.email)
        assertEquals("kef-1", user.kefId)
    }
}
