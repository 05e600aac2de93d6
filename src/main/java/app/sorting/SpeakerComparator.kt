package app.sorting

import app.speaker3.NonOnboardedSpeaker

/** Orders the speakers found by the Wi-Fi scan by name, so the list doesn't jump between scans. */
class SpeakerComparator(private val kind: Int) : Comparator<NonOnboardedSpeaker> {
    override fun compare(a: NonOnboardedSpeaker, b: NonOnboardedSpeaker): Int =
        a.speakerName.compareTo(b.speakerName, ignoreCase = true)
}
