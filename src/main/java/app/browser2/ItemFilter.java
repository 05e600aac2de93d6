/*
 * Parcelable predicate that decides whether a Section is accepted; subclasses implement accepts.
 */
package app.browser2;

import android.os.Parcelable;

import app.browser.Section;

public abstract class ItemFilter implements Parcelable {
    public abstract boolean accepts(Section section);
}
