/*
 * Result state pairing a NonOnboardedSpeaker with an optional Throwable; equality and hash cover
 * both fields.
 */
package app.result

import app.speaker3.NonOnboardedSpeaker

class BleNotFound(val speaker: NonOnboardedSpeaker, val exception: Throwable?) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleNotFound) return false
        if (speaker != other.speaker) return false
        // Throwable keeps identity equality from Any, so unless the exception's own class
        // overrides equals, two separately created exceptions make otherwise equal states differ.
        if (exception != other.exception) return false
        return true
    }

    override fun hashCode(): Int {
        var result = speaker.hashCode()
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BleNotFound(speaker=$speaker, exception=$exception)"
    }
}
