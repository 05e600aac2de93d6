/*
 * Wraps an alerts list as an alertsList value and writes it to the fixed path, returning what
 * setValue returns.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.alertsList

class AlertsListSender(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(list: ApiAlertsList) = api.setValue(path, alertsList(list))
}
