package app.browser

import android.os.Parcelable
import com.dravovex.streamunlimitedapi.model.base.ApiId
import kotlinx.parcelize.Parcelize

/**
 * Alert shown by browser screens.
 *
 * [title] [subtitle] visible texts
 * [actions] actions offered by the alert
 */
@Parcelize
public data class BrowserAlert(
    public val id: String,
    public val actionId: ApiId,
    public val title: String?,
    public val subtitle: String?,
    public val actions: List<AlertAction2>,
) : Parcelable
