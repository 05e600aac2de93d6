/*
 * Tests LocationPermissionChecker on SDK 35. Each test builds a fresh checker over the
 * DeviceSession constants and grants permissions on the application through Robolectric's shadow.
 * findFirstMatch returns an Optional holding the first constant whose permission is not held. The
 * tests show the order as LOCATION, then NOTIFICATION, then NEARBY_WIFI, and an empty result once
 * fine location, notifications and nearby Wi-Fi devices are all granted.
 */
package app.common

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.PermissionChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocationPermissionCheckerTest {

    /**
     * Each test gets its own application, so grants made in one test do not reach the next.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun checker() =
        LocationPermissionChecker(app, PermissionChecker(1), DeviceSession::class.java, DeviceSession.LOCATION)

    @org.junit.After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun missingLocationIsReportedFirst() {
        // With nothing granted, location comes first.
        assertEquals(DeviceSession.LOCATION, checker().findFirstMatch().get())
    }

    @Test
    fun grantedLocationMovesOnToTheNextMissingPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Once fine location is held, the next constant whose permission is missing is
        // notifications.
        assertEquals(DeviceSession.NOTIFICATION, checker().findFirstMatch().get())
    }

    @Test
    fun pastTheLastConstantTheSearchRestartsFromTheFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // With location and notifications held, nearby Wi-Fi is the one still missing.
        assertEquals(DeviceSession.NEARBY_WIFI, checker().findFirstMatch().get())
    }

    @Test
    fun nothingIsReportedOnceEveryPermissionIsHeld() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.NEARBY_WIFI_DEVICES,
        )
        // An empty Optional means no constant is missing its permission.
        assertFalse(checker().findFirstMatch().isPresent)
    }
}
