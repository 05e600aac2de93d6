package app.browser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Action offered by a [BrowserAlert].
 *
 * [id] alert action id
 * [type] action type
 * [title] action title
 */
@Parcelize
public data class AlertAction2(
    public val id: String,
    public val type: ApiRoleType,
    public val title: String,
) : Parcelable {
    /**
     * Output uses the name AlertAction, without the 2, and shows all three fields.
     */
    override fun toString(): String = "AlertAction(id=$id, type=$type, title=$title)"
}
