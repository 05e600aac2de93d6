/*
 * Abstract Parcelable base with no members; subclasses must implement every Parcelable method.
 */
package app.settings3;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {}
