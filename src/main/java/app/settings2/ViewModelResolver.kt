/*
 * Creates an instance of one of twenty-three classes on demand, the class fixed by the integer
 * kind given at construction. Calling the object runs createViewModel, whose when maps kinds 0 to
 * 21 to one class each and sends any other value to a default class. Apart from the class, every
 * branch hands AbstractCodec.createViewModel the same inputs. These are the store from calling
 * storeOwnerProvider at that moment, the owner fragment's default creation extras, a null, the
 * scope from AbstractCodec.getKoinScope(owner) and parametersProvider as given.
 */
package app.settings2

import app.dratero.ItemHolder
import sleeptimer.SleepTimerStore
import sleeptimer.SleepTimerViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.sleeptimer2.DeviceControlViewModel
import app.alarm.sleeptimer.AlarmViewModel
import app.alarm.sleeptimer.RecurrenceViewModel
import alarm.FirmwareStore
import app.zenbeno.StandbyViewModel
import org.koin.core.parameter.ParametersDefinition
import app.library.PlaybackViewModel
import app.support.SupportViewModel
import app.bluetooth.ui.BluetoothViewModel
import app.wifi.WifiViewModel
import app.chromecast.setup.ShareUsageViewModel
import app.chromecast.setup.ShareUsageViewModel2
import app.chromecast.setup.SpeakerMetaInfoSaver
import app.theme.ThemeViewModel
import app.support3.AbstractCodec
import app.streamsettings.PerformanceViewModel
import app.connectiontest.TestViewModel
import app.settings5.VolumeDisplaySettingsViewModel

/**
 * The kind-to-class table lives only in createViewModel, so renumbering or reordering branches
 * changes the class every caller holding that kind receives. Example: kind 9 yields
 * PerformanceViewModel.
 */
internal class ViewModelResolver(
    val owner: Fragment,
    val storeOwnerProvider: () -> ViewModelStoreOwner,
    val parametersProvider: ParametersDefinition?,
    val kind: Int,
) : () -> ViewModel {
    /**
     * storeOwnerProvider is called inside each branch, so the store owner is looked up per call
     * rather than at construction. Creation extras and the scope always come from owner, which
     * need not be that store owner.
     */
    private fun createViewModel(): ViewModel {
        when (kind) {
            // Kind 0 yields SettingsViewModel, the only class here referenced by simple name
            // without an import.
            0 -> {
                return AbstractCodec.createViewModel(
                    SettingsViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // Kind 1 names app.lists.EmptyListItem by full path; no import brings it in.
            1 -> {
                return AbstractCodec.createViewModel(
                    app.lists.EmptyListItem::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            2 -> {
                return AbstractCodec.createViewModel(
                    PlaybackViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            3 -> {
                return AbstractCodec.createViewModel(
                    BluetoothViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            4 -> {
                return AbstractCodec.createViewModel(
                    WifiViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // Kinds 5 and 7 are two separate classes, ShareUsageViewModel2 and
            // ShareUsageViewModel, from the same package; swapping these numbers silently swaps
            // the classes.
            5 -> {
                return AbstractCodec.createViewModel(
                    ShareUsageViewModel2::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            6 -> {
                return AbstractCodec.createViewModel(
                    SpeakerMetaInfoSaver::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            7 -> {
                return AbstractCodec.createViewModel(
                    ShareUsageViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // Kinds 8 and 15 are both named FirmwareViewModel but live in app.firmwareupdate and
            // app.alarm; the full paths are the only thing telling them apart.
            8 -> {
                return AbstractCodec.createViewModel(
                    app.firmwareupdate.FirmwareViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            9 -> {
                return AbstractCodec.createViewModel(
                    PerformanceViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            10 -> {
                return AbstractCodec.createViewModel(
                    TestViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            11 -> {
                return AbstractCodec.createViewModel(
                    ItemHolder::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // DeviceControlViewModel comes from app.sleeptimer2, not from the sleeptimer package
            // used by kind 21 and the default.
            12 -> {
                return AbstractCodec.createViewModel(
                    DeviceControlViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // Kinds 13 and 14 both come from app.alarm.sleeptimer.
            13 -> {
                return AbstractCodec.createViewModel(
                    RecurrenceViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            14 -> {
                return AbstractCodec.createViewModel(
                    AlarmViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            15 -> {
                return AbstractCodec.createViewModel(
                    app.alarm.FirmwareViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // FirmwareStore is imported from the package alarm, which is distinct from the
            // app.alarm package of kind 15.
            16 -> {
                return AbstractCodec.createViewModel(
                    FirmwareStore::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            17 -> {
                return AbstractCodec.createViewModel(
                    StandbyViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            18 -> {
                return AbstractCodec.createViewModel(
                    SupportViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            19 -> {
                return AbstractCodec.createViewModel(
                    ThemeViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            20 -> {
                return AbstractCodec.createViewModel(
                    VolumeDisplaySettingsViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            // SleepTimerViewModel and the default SleepTimerStore both come from the sleeptimer
            // package.
            21 -> {
                return AbstractCodec.createViewModel(
                    SleepTimerViewModel::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }

            else -> {
                // Any kind outside 0 to 21, negative or larger, lands here, so an unknown kind
                // yields a SleepTimerStore rather than failing.
                return AbstractCodec.createViewModel(
                    SleepTimerStore::class,
                    storeOwnerProvider().viewModelStore,
                    owner.defaultViewModelCreationExtras,
                    null,
                    AbstractCodec.getKoinScope(owner),
                    parametersProvider
                )
            }
        }
    }

    /**
     * Satisfies the () -> ViewModel function type, so an instance can be passed wherever a factory
     * lambda is expected; each call goes through createViewModel anew.
     */
    override fun invoke(): ViewModel = createViewModel()
}
