package app.speaker5

import analytics.property.UserProperty
import app.collections.util.AppHelpers
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import logging.Logger3
import settings.AnalyticsSettings

/**
 * Get account id, set it to user property and save it to speaker
 *
 * @param analytics [AnalyticsSettings]
 * @param manager [DeviceManager]
 */
suspend fun setAccountIdAction(analytics: AnalyticsSettings, manager: DeviceManager) {
    val accountIdHolder = manager.sessionProvider
    val speakerSettings = analytics.speakerSettings
    // The account id is derived from the speaker's MAC address, so that address is read first.
    val accountId = accountIdHolder.createAccountId(speakerSettings.readMacAddress())
    // The user property is set before the speaker write, so it stays set even if that write fails.
    AppHelpers.setUserProperty(UserProperty.ACCOUNT_ID, accountId)
    Logger3.debug("Set acmeid $accountId to speaker")
    // The id is stored on the speaker as a string value.
    speakerSettings.client.setValue(ApiPath.kefId, string_(accountId))
    Logger3.info("acmeId is set")
}
