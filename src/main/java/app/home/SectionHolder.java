/*
 * Keeps a reference to the SectionsHost passed at construction, nothing more.
 */
package app.home;

public final class SectionHolder {
        public final SectionsHost this$0;

        public SectionHolder(final SectionsHost this$0) {
            this.this$0 = this$0;
        }
    }
