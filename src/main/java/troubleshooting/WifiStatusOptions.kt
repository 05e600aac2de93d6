package troubleshooting

import app.troubleshoot2.troubleshootItems
import com.dravovex.connect.R

/** The states of the first model's Wi-Fi light: its LED shows no amber but when it flashes. */
object WifiStatusOptions {
    val options = troubleshootItems.filter {
        it.title != R.string.troubleshoot_solid_amber && it.title != R.string.troubleshoot_pulsing_amber
    }
}
