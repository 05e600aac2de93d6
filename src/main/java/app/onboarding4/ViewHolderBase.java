/*
 * Abstract view holder adding nothing beyond passing its view to BaseViewHolder.
 */
package app.onboarding4;

import android.view.View;
import app.viewholder.BaseViewHolder;

public abstract class ViewHolderBase extends BaseViewHolder {
    public ViewHolderBase(View view) {
        super(view);
    }
}
