/*
 * Array adapter for the equalizer profile dropdown that renders DefaultMode and Real items through
 * EqProfileViewHolder, which it caches in each row's tag. The open list highlights the row at
 * selectedIndex, and the collapsed view never does. Both views inflate the same row layout and
 * reuse a recycled view when one is passed in.
 */
package app.equalizer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.ui.binding.EqProfileDropdownItemBinding
import app.state.DefaultMode
import app.state.EqProfileItem
import app.state.Real
import com.dravovex.connect.R

class EqProfileAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
) :
    ArrayAdapter<EqProfileItem>(context, resource, textViewResourceId) {
    /**
     * Position drawn in the selected colour in the open list; the caller keeps it current, and it
     * is not checked against the item count.
     */
    var selectedIndex = 0
    /**
     * The open list passes the selected flag so the current profile stands out.
     */
    public override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        var holder: EqProfileViewHolder
        // Only a new view is inflated; a recycled view already carries its holder in the tag set
        // below.
        if (convertView == null) {
            val binding: EqProfileDropdownItemBinding = EqProfileDropdownItemBinding.inflate(
                LayoutInflater.from(getContext()),
                parent,
            )
            holder = EqProfileViewHolder(binding)
            holder.root.setTag(holder)
        } else {
            // A recycled view must come from this adapter, or the cast to EqProfileViewHolder
            // fails.
            holder = convertView.getTag() as EqProfileViewHolder
        }
        val profile: EqProfileItem? = getItem(position)
        val selected = position == selectedIndex
        // DefaultMode shows the localized default name and never the expert-mode icon.
        if (profile == DefaultMode.instance) {
            holder.bind(
                getContext().getString(R.string.setting_eq_default_profile_name),
                false,
                selected,
            )
        } else if (profile is Real) {
            holder.bind(profile.eqProfile.profileName, profile.eqProfile.isExpertMode, selected)
        }
        return holder.root
    }

    /**
     * The collapsed view always passes false for selected, so it uses the plain text colour.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: EqProfileViewHolder
        if (convertView == null) {
            val binding: EqProfileDropdownItemBinding = EqProfileDropdownItemBinding.inflate(
                LayoutInflater.from(getContext()),
                parent,
            )
            holder = EqProfileViewHolder(binding)
            holder.root.setTag(holder)
        } else {
            holder = convertView.getTag() as EqProfileViewHolder
        }
        val profile: EqProfileItem? = getItem(position)
        if (profile == DefaultMode.instance) {
            holder.bind(
                getContext().getString(R.string.setting_eq_default_profile_name),
                false,
                false,
            )
        } else if (profile is Real) {
            holder.bind(profile.eqProfile.profileName, profile.eqProfile.isExpertMode, false)
        }
        return holder.root
    }
}
