package app.browser

import android.os.Parcelable
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.parcelize.Parcelize

/**
 * Browser directory entry together with its [firstItems].
 *
 * [id] [title] identify and describe this directory entry
 */
@Parcelize
public data class BrowserDirectory(
    public val id: String,
    public val title: String?,
    public val directoryRoles: ApiRoles,
    public val firstItems: List<BrowserDirectoryItem>,
) : Parcelable
