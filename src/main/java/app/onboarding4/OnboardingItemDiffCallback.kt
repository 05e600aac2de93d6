/*
 * Tells DiffUtil how onboarding list items changed. Two items are the same item only when they are
 * equal, their contents match when their titles match, and each change carries an OnboardingChange
 * holding the old and new items.
 */
package app.onboarding4

import androidx.recyclerview.widget.DiffUtil

object OnboardingItemDiffCallback : DiffUtil.ItemCallback<ListItem2>()
{

    override fun areItemsTheSame(oldItem: ListItem2, newItem: ListItem2): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItem2, newItem: ListItem2): Boolean
    {
        return oldItem.title == newItem.title
    }

    override fun getChangePayload(oldItem: ListItem2, newItem: ListItem2): Any?
    {
        return OnboardingChange(oldItem, newItem)
    }
}
