/*
 * A SectionState built from a single boolean that goes straight to the parent constructor.
 */
package app.edit.state;

public final class BooleanFlag extends SectionState {
    public BooleanFlag(final boolean b) {
        super(b);
    }
}
