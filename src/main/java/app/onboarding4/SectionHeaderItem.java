/*
 * A section-header list entry identified by an integer index, whose title is that index as text.
 * Equality and hash code use only the index, so two headers with index 3 compare equal and hash
 * alike; toString prints the index as the title.
 */
package app.onboarding4;

public final class SectionHeaderItem extends ListItem2 {
    public final int index;

    public SectionHeaderItem(int index) {
        super(String.valueOf(index), ItemType.SECTION_HEADER);
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SectionHeaderItem)) {
            return false;
        }
        SectionHeaderItem that = (SectionHeaderItem) other;
        return this.index == that.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "SectionHeader(title=" + this.index + ")";
    }
}
