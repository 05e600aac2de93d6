/*
 * Supplies a ViewModel chosen by index, resolved through Koin in the owner activity's
 * ViewModelStore using its default creation extras and Koin scope. Indexes 0 to 7 each map to one
 * class, and every other value, negatives included, yields DeleteAccountViewModel.
 */
package app.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.alerts.AlertNotificationsViewModel
import app.alerts.AlertSeenStore
import app.alerts.StateHolder
import app.flow.FlowViewModel
import deleteaccount.DeleteAccountViewModel
import app.renbetia.VolumeViewModel
import app.privacy.SourceViewModel
import app.sync.HomeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class ViewModelSupplier(
    private val owner: ComponentActivity,
    private val index: Int
) : () -> ViewModel {

    /**
     * Because resolution goes through the owner's store, the instance lives as long as that store.
     */
    override fun invoke(): ViewModel = resolveViewModel(
        when (index) {
            0 -> LoginViewModel::class
            1 -> AlertNotificationsViewModel::class
            2 -> FlowViewModel::class
            3 -> HomeViewModel::class
            4 -> AlertSeenStore::class
            5 -> SourceViewModel::class
            6 -> StateHolder::class
            7 -> VolumeViewModel::class
            else -> DeleteAccountViewModel::class
        },
        owner.viewModelStore,
        extras = owner.defaultViewModelCreationExtras,
        scope = owner.getKoinScope()
    )
}
