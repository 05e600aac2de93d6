/*
 * Browser event that pairs a BrowserScreen with optional clicked-item roles; toString labels it
 * Screen.
 */
package app.browser

import com.dravovex.streamunlimitedapi.model.ApiRoles

public data class Screen2(
    public val clickedItem: ApiRoles?,
    public val screen: BrowserScreen,
) : BrowserEvent() {
    override fun toString(): String = "Screen(clickedItem=$clickedItem, screen=$screen)"
}
