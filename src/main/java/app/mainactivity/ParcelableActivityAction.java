package app.mainactivity;

import android.os.Parcelable;

import com.dravovex.connect.main.MainWithPlayerActivity;

/**
 * A parcelable action that is applied to the main activity.
 */
public abstract class ParcelableActivityAction implements Parcelable {
    /**
     * Performs this action on the given main activity; subclasses also supply the Parcelable
     * parts.
     */
    public abstract void apply(MainWithPlayerActivity activity);
}
