package app.speaker3

import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.speaker.SpeakerStandIn

/**
 * The reachability check finds a speaker that answers on its API address and reports one
 * that has gone away as unreachable.
 */
class SpeakerReachabilityTest {
    @Test
    fun apiProbeFollowsTheSpeaker() = runBlocking {
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val address = URI(speaker.baseUrl)
        val apiUrl = ApiUrl(address.host, address.port, speaker.baseUrl)

        assertTrue(SpeakerHelper.probeApiUrl(apiUrl, null))
        speaker.close()
        assertFalse(SpeakerHelper.probeApiUrl(apiUrl, null))
    }
}
