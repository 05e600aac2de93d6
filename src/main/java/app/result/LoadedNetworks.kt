/*
 * Message holding a snapshot of a SpeakerWiFi list: a loading flag, the entries, an optional
 * preferred entry and an optional preferred SSID string. It extends ItemMessage rather than
 * ResultState. Equality and hashing cover all four fields.
 */
package app.result

import app.ble.wifi.SpeakerWiFi

class LoadedNetworks(
    val loading: Boolean,
    val list: List<SpeakerWiFi>,
    val preferred: SpeakerWiFi?,
    val currentPreferredSsid: String?,
) : ItemMessage() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedNetworks) return false
        if (loading != other.loading) return false
        // List equality compares elements pairwise in order, so the same networks in a different
        // order make two snapshots unequal.
        if (list != other.list) return false
        if (preferred != other.preferred) return false
        if (currentPreferredSsid != other.currentPreferredSsid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = loading.hashCode()
        result = 31 * result + list.hashCode()
        result = 31 * result + (preferred?.hashCode() ?: 0)
        result = 31 * result + (currentPreferredSsid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoadedNetworks(loading=$loading, list=$list, preferred=$preferred, currentPreferredSsid=$currentPreferredSsid)"
    }
}
