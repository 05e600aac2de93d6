package app.edit.state

import home.HomeSection2

/**
 * Items of equal content created in the same millisecond still compare equal.
 */
data class EditListableSectionState(
    val sectionType: HomeSection2,
    val editingAvailable: Boolean,
    val items: List<Any>,
    // Creation time; makes each new state unequal to earlier ones with the same content
    val noCache: Long = System.currentTimeMillis()
) : SectionState(editingAvailable)
