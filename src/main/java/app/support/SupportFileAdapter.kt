/*
 * Shows support attachments as RecyclerView rows, diffing with FileItemDiffCallback and keying
 * rows by each file's id. Every bind rewires the remove button to the handler passed in and
 * renders preparationState. Ready files show their name, downloads show a progress bar with the
 * file name as a hint, and failures show red type text and an error message.
 */
package app.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.support.model.DownloadProgress
import app.support.model.Failure
import app.support.model.FileReady
import app.support.model.SupportFile
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewSupportFileItemBinding

class SupportFileAdapter(
    private val removeItemCallback: SupportFileRemovedHandler
) : ListAdapter<SupportFile, HeaderViewHolder>(FileItemDiffCallback) {

    init {
        // Stable ids let RecyclerView keep a row's view across updates, which relies on ids being
        // unique in the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        val item = getItem(position)
        ViewSupportFileItemBinding.bind(holder.itemView).apply {
            removeFile.apply {
                visibility = if (item.deletable) View.VISIBLE else View.GONE
                // The lambda captures the item from this bind, so a click removes the file the row
                // showed when it was last bound.
                setOnClickListener { removeItemCallback(item) }
            }
            fileType.run {
                text = item.type.extension
                val textColor = when (item.preparationState) {
                    is Failure -> context.getColor(R.color.red_english_vermillion)
                    else -> context.getColor(R.color.text_dark_grey)
                }
                setTextColor(textColor)
            }
            fileName.run {
                when (val state = item.preparationState) {
                    is FileReady -> {
                        visibility = View.VISIBLE
                        text = state.file.name
                    }
                    is DownloadProgress -> {
                        // The name goes in the hint with empty text; a download with no file name
                        // yet hides the field.
                        visibility = if (state.filename != null) View.VISIBLE else View.GONE
                        text = ""
                        hint = state.filename
                    }
                    is Failure -> {
                        visibility = View.VISIBLE
                        // Falls back from the state's own message to the cause's message, then to
                        // "Error".
                        text = state.message ?: state.cause.message ?: "Error"
                    }
                    else -> {
                    }
                }
            }
            fileProcessing.run {
                val preparationState = item.preparationState
                visibility = if (preparationState is DownloadProgress) View.VISIBLE else View.GONE
                (preparationState as? DownloadProgress)?.run {
                    // A null progress shows an indeterminate bar; for example, progress 40 gives a
                    // determinate bar at 40.
                    isIndeterminate = progress == null
                    setProgress(progress ?: 0)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_support_file_item, parent, false)
        return HeaderViewHolder(view)
    }
}
