package app.gatt

import com.juul.kable.Characteristic
import com.juul.kable.characteristicOf

/** The GATT service a speaker offers while it waits to be put on a network. */
const val SPEAKER_SETUP_SERVICE = "1ad7c7b8-2266-4656-9a9b-13934ca4610d"

/**
 * A characteristic of the speaker's set-up service; the speaker's characteristics differ only by
 * their own UUID.
 */
fun speakerCharacteristic(characteristicUuid: String): Characteristic =
    characteristicOf(SPEAKER_SETUP_SERVICE, characteristicUuid)
