package app.browser

import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * Event for a selected browser item.
 *
 * [requestKey] identifies the request this event belongs to.
 */
public class MediaSelected(
    public val apiRoles: ApiRoles,
    public val requestKey: String,
) : BrowserEvent() {
    /**
     * Two events are equal only when both requestKey and apiRoles match. hashCode combines the
     * same two fields, so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaSelected) return false
        if (requestKey != other.requestKey) return false
        if (apiRoles != other.apiRoles) return false
        return true
    }

    override fun hashCode(): Int = requestKey.hashCode() * 31 + apiRoles.hashCode()

    override fun toString(): String = "MediaSelected(requestKey=$requestKey, apiRoles=$apiRoles)"
}
