/*
 * Turns the flat list of onboarding items into four kinds of rows: a header, section titles,
 * speaker rows and an empty-state row. Each item's type ordinal is also its view type, so
 * onCreateViewHolder picks the holder by that number and onBindViewHolder picks the binding by the
 * holder's class. Changes that arrive as payloads get a lighter bind, which only refreshes text
 * and speaker data.
 */
package app.onboarding4

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.speakers.SpeakerOption
import app.compose2.ViewExtensions
import com.dravovex.connect.R
import app.ui.binding.DividerBinding
import app.ui.binding.FrameBinding
import app.ui.binding.PairedValueBinding
import com.dravovex.connect.databinding.SpeakerRowBinding

class OnboardingListAdapter(
    private val context: Context,
    private val onItemClicked: (SpeakerOption) -> Unit,
    private val onHeaderLongClicked: (() -> Unit)?,
    private val onItemLongClicked: ((SpeakerOption) -> Unit)? = null
) : ListAdapter<ListItem2, ViewHolderBase>(OnboardingItemDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        if (holder is LayoutViewHolder) {
            // The long-click listener is set only when a callback was given, and returning true
            // consumes the event so no plain click follows.
            onHeaderLongClicked?.let { onLongClick ->
                holder.binding.dividerView.setOnLongClickListener {
                    onLongClick()
                    true
                }
            }
        } else if (holder is TextViewHolder) {
            // A section header row keeps a string resource id in index, which is resolved here
            // against the adapter's context.
            val sectionHeader = getItem(position) as SectionHeaderItem

            holder.binding.secondaryText.text = context.getString(sectionHeader.index)
        } else if (holder is SpeakerViewHolder) {
            // The safe cast leaves the row unbound if the item at this position is not a speaker.
            val speakerItem = getItem(position) as? SpeakerItem

            if (speakerItem != null) {
                holder.bind(speakerItem.speakerOption)
                ViewExtensions.onClick(
                    holder.binding.root,
                    SpeakerTagClickAction(
                        holder,
                        onItemClicked
                    )
                )
                // Long clicks on speaker rows are wired only when a callback is passed, and the
                // onboarding fragment passes none.
                onItemLongClicked?.let {
                    ViewExtensions.onLongClick(
                        holder.binding.root,
                        SpeakerTagClickAction(
                            holder,
                            it
                        )
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int, payloads: MutableList<Any>) {
        // With no payloads the full bind runs, and it sets the listeners too.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Several payloads can pile up for one row before it is redrawn, so the newest item is
            // taken from the last one. Every payload must be an OnboardingChange, or the cast
            // throws.
            val oldItem = (payloads.first() as OnboardingChange).old
            val newItem = (payloads.last() as OnboardingChange).new

            // Listeners from the earlier full bind stay in place, and header and empty rows are
            // not touched here.
            if (holder is TextViewHolder) {
                val sectionHeader = newItem as SectionHeaderItem

                holder.binding.secondaryText.text = context.getString(sectionHeader.index)
            } else if (holder is SpeakerViewHolder) {
                val speakerItem = newItem as? SpeakerItem

                if (speakerItem != null)
                    holder.bind(speakerItem.speakerOption)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        val viewHolder: ViewHolderBase

        val inflater = LayoutInflater.from(parent.context)
        // A view type outside ItemType's range fails on this array lookup before the when is
        // reached.
        val type = ItemType.values()[viewType]
        when (type.ordinal) {
            0 -> {
                val headerView = inflater.inflate(R.layout.view_user_onboarding_header, parent, false)
                val headerBinding = DividerBinding(headerView, headerView.findViewById(R.id.divider_view), 0)
                viewHolder = LayoutViewHolder(
                    headerBinding
                )
            }

            1 -> {
                val sectionView = inflater.inflate(R.layout.view_user_onboarding_section_header, parent, false) as TextView
                val sectionBinding = PairedValueBinding(sectionView, sectionView, 1)
                viewHolder = TextViewHolder(
                    sectionBinding
                )
            }

            3 -> {
                val emptyBinding = FrameBinding(
                    inflater.inflate(R.layout.view_user_onboarding_empty, parent, false) as FrameLayout,
                    3
                )
                // The empty-state holder gets the parent cast to RecyclerView, since the parent
                // passed to onCreateViewHolder is the list that owns the adapter.
                viewHolder = EmptyViewHolder(
                    emptyBinding,
                    parent as RecyclerView
                )
            }

            2 -> {
                val speakerBinding = SpeakerRowBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                viewHolder = SpeakerViewHolder(
                    speakerBinding
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return viewHolder
    }
}
