/*
 * Checks how Jackson reads and writes the speaker model and how it round-trips through Parcelable
 * under Robolectric, which supplies a working Parcel. One mapper from JacksonMapperFactory serves
 * the JSON tests. The parcel tests write a model, rewind to position 0, read it back through the
 * type's CREATOR and compare with equals.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import com.dravovex.streamunlimitedapi.alerts.AlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import com.dravovex.streamunlimitedapi.alerts.SleepTimerState
import com.dravovex.streamunlimitedapi.model.base.ApiTypedValue
import com.dravovex.streamunlimitedapi.model.base.int64_
import di.JacksonMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/**
 * The JSON and parcel forms of the speaker model: what the speaker sends must read back whole, and
 * a parcelled model must come back equal.
 */
@RunWith(RobolectricTestRunner::class)
class ModelWireTest {
    /**
     * A new Koin instance and scope keep the factory apart from the app's global Koin context.
     */
    private val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())

    @Test
    fun anyValueReadsEveryJsonKind() {
        // One object covers null, a string, an int, a double, a boolean and a mixed array.
        val value = mapper.readValue("""{"n":null,"s":"null","i":3,"d":2.5,"b":true,"a":[1,"x"]}""", AnyValue::class.java)
        val map = (value as dictionary).value
        assertEquals(null_, map["n"])
        // The JSON string "null" also reads as null_, not as a string_.
        assertEquals(null_, map["s"])
        assertEquals(int_(3), map["i"])
        assertEquals(double_(2.5), map["d"])
        assertEquals(bool(true), map["b"])
        // The array's value is turned into a list for comparison, with elements in JSON order.
        assertEquals(listOf(int_(1), string_("x")), (map["a"] as array).value.toList())
        // Writing goes the other way: an int_ inside a dictionary comes out as a bare 3 with no
        // type marker.
        assertEquals("""{"i":3}""", mapper.writeValueAsString(dictionary(mapOf("i" to int_(3)))))
    }

    @Test
    fun mediaDataOfARowIsRead() {
        val roles = mapper.readValue(
            """{"title":"Harbour","mediaData":{"metaData":{"artist":"Lowland","serviceID":"airable"},
               "resources":[{"uri":"http://h/1.flac","codec":"FLAC","sampleFrequency":44100,"mqaInfo":{"state":"valid"}}]}}""",
            ApiRoles::class.java
        )
        assertEquals("Lowland", roles.mediaData?.metaData?.artist)
        // With a single resource, getCustomRadioUrl returns that resource's uri.
        assertEquals("http://h/1.flac", roles.getCustomRadioUrl())
        assertEquals(44100, roles.mediaData?.resources?.single()?.sampleFrequency)
        assertEquals(ApiMqaState.valid, roles.mediaData?.resources?.single()?.mqaInfo?.state)
    }

    @Test
    fun alertsListSurvivesAParcel() {
        // Values and nulls are mixed, with a nested recurrence, a dictionary and an enum state, so
        // a field that writeToParcel drops or misorders fails the equals below.
        val alarm = ApiAlarm(
            "alarm-1", null, ApiAlertFireTime(7, 0, 0, 1, null, 2026),
            600, ApiAlarmRecurrence(AlarmRecurrence.daily, listOf(1, 5)), null, true, 20,
            dictionary(mapOf("tone" to string_("bells"))), ApiAlarmState.snoozed, null
        )
        val timer = ApiTimer("sleep-timer", "Sleep", 1800, null, null, null, null, SleepTimerState.active, null, 90_000)
        val list = ApiAlertsList(listOf(timer), listOf(alarm))

        val parcel = Parcel.obtain()
        list.writeToParcel(parcel, 0)
        // Reading starts at the parcel's current position, so it must be rewound to 0 after
        // writing.
        parcel.setDataPosition(0)
        assertEquals(list, ApiAlertsList.CREATOR.createFromParcel(parcel))
        // No bytes are left unread: createFromParcel consumes exactly what writeToParcel wrote.
        assertEquals(0, parcel.dataAvail())
        parcel.recycle()
    }

    @Test
    fun rowsWithMediaDataSurviveAParcel() {
        val roles = allNullApiRoles(
            title = "Harbour",
            mediaData = ApiMediaData(ApiMetaData(artist = "Lowland", track = 2), listOf(ApiResources(uri = "http://h/1", bitRate = 320)))
        )
        val parcel = Parcel.obtain()
        roles.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(roles, ApiRoles.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun a64BitValueBeyondTheIntRangeReadsAndParcelsWhole() {
        // 3000000000 exceeds Int.MAX_VALUE of 2147483647, so an int would overflow; reading
        // through toLong shows the whole value is kept.
        val value = mapper.readValue("""{"type":"i64_","i64_":3000000000}""", ApiTypedValue::class.java)
        assertEquals(3_000_000_000L, (value as int64_).value.toLong())
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(value, int64_.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
