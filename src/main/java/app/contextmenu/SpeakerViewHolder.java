/*
 * RecyclerView row holder whose item view is a LinearLayout; it keeps the ImageTextPairBinding
 * typed only as ViewBinding, so reaching its specific views needs a cast.
 */
package app.contextmenu;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ImageTextPairBinding;

public final class SpeakerViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;

    public SpeakerViewHolder(LinearLayout linearLayout, ImageTextPairBinding imageTextPairBinding) {
        super(linearLayout);
        this.binding = imageTextPairBinding;
    }
}
