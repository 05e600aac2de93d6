/*
 * Lists one theme attribute id, sourceButtonTitle, in a shared static array.
 */
package app.localization;

import com.dravovex.connect.R;

public abstract class ThemeResources {

    public static final int[] resourceIds = {
            R.attr.sourceButtonTitle,
    };

}
