/*
 * Checks how VisibleSpeakersUseCase.visibleSpeakers sorts found, connected and remembered speakers
 * into mySpeakers and nearbySpeakers, with one speaker per status.
 */
package app.speakers

import app.multiroom.DeviceRole
import app.speaker3.SpeakerOnNetwork
import app.speaker3.WifiNetworkMonitor
import app.speaker5.SpeakerDevice
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How found and remembered speakers fall into My speakers and Nearby speakers.
 */
@RunWith(RobolectricTestRunner::class)
class VisibleSpeakersUseCaseTest {

    /**
     * The id doubles as the MAC's last digit, so ids 1 to 4 give distinct addresses; every other
     * field is shared.
     */
    private fun device(id: String, name: String) = SpeakerDevice(
        "_kef-info._tcp", id, "00:00:00:00:00:0$id", name, "127.0.0.1", 80,
        FirmwareVersion("2.6.1", "2.6.1"), DeviceModel("SP4041", SpeakerModel.LSX2),
        cachedSerialNumber = null, cachedSpeakerLocation = null,
    )

    private val useCase = VisibleSpeakersUseCase(App.getKoin().get<WifiNetworkMonitor>())

    @Test
    fun ownSpeakersAreConnectedOnlineOrOfflineAndTheRestAreNearby() {
        val kitchen = device("1", "Kitchen")
        val lounge = device("2", "Lounge")
        val attic = device("3", "Attic")
        val guest = device("4", "Guest")
        // Attic is remembered but not found, and Guest is found but not remembered.
        val found = listOf(kitchen, lounge, guest).map { SpeakerOnNetwork(it.deviceName, it, true) }
        // The connection names device "1", Kitchen's id, and carries its own display name.
        val connected = SpeakerConnectionData("1", "Kitchen (playing)", DeviceRole.MASTER, 1)

        // Traced: Kitchen is remembered and connected, so it takes the connection's name. Lounge
        // is remembered and found, Attic is only remembered, and Guest is only found. The expected
        // mySpeakers list is in name order.
        val speakers = useCase.visibleSpeakers(found, connected, listOf(kitchen, lounge, attic), emptyList())

        assertEquals(
            listOf(
                "Attic" to ConnectionState.KNOWN_OFFLINE,
                "Kitchen (playing)" to ConnectionState.CONNECTED,
                "Lounge" to ConnectionState.KNOWN_ONLINE,
            ),
            speakers.mySpeakers.map { it.speakerName to it.status },
        )
        assertEquals(listOf("Guest" to ConnectionState.UNKNOWN_ONBOARDED), speakers.nearbySpeakers.map { it.speakerName to it.status })
    }
}
