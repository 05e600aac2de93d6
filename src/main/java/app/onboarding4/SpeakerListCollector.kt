/*
 * Rebuilds the adapter's list from each speaker-list emission. A header always comes first, then a
 * titled section for each group that is not empty, and an empty row only when both groups are
 * empty.
 */
package app.onboarding4

import app.speakers.Speakers
import com.dravovex.connect.R

class SpeakerListCollector(private val fragment: UserOnboardingFragment) :
    suspend (Speakers) -> Unit {

    override suspend fun invoke(speakerLists: Speakers) {
        val adapter = fragment.speakersListAdapter
        val items = mutableListOf<ListItem2>().apply {
            add(HeaderItem.HEADER)
            val mySpeakers = speakerLists.mySpeakers.map { SpeakerItem(it) }
            if (mySpeakers.isNotEmpty()) {
                add(SectionHeaderItem(R.string.speaker_list_header_my_speakers))
                addAll(mySpeakers)
            }
            val nearbySpeakers = speakerLists.nearbySpeakers.map { SpeakerItem(it) }
            if (nearbySpeakers.isNotEmpty()) {
                add(SectionHeaderItem(R.string.speaker_list_header_nearby_speakers))
                addAll(nearbySpeakers)
            }
            if (mySpeakers.isEmpty() && nearbySpeakers.isEmpty()) {
                add(EmptyItem.EMPTY)
            }
        }
        // For example, no own speakers and two nearby ones give four rows: the header, the nearby
        // title and the two speakers.
        adapter.submitList(items)
    }

}
