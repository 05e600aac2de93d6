package app.edit.state

import home.HomeRowList
import home.HomeSection2

data class EditRemoteSectionState(
    val editingAvailable: Boolean,
    val remoteState: HomeRowList,
    // Creation time; makes each new state unequal to earlier ones with the same content
    val noCache: Long = System.currentTimeMillis()
) : SectionState(editingAvailable) {
    /**
     * Declared in the class body, so equals, copy and toString ignore it. It is always
     * SOUNDS_OF_LIFE.
     */
    val sectionType = HomeSection2.SOUNDS_OF_LIFE
}
