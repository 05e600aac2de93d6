/*
 * Abstract Parcelable base with no members; subclasses supply all parceling behaviour.
 */
package app.media;

import android.os.Parcelable;

public abstract class ParcelableResource implements Parcelable {
}
