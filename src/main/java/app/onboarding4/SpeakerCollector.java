/*
 * Flow collector whose behaviour is fixed by kind when it is built for an OnboardingViewModel.
 * Kind 0 treats each emitted value as a Boolean and, when true, asks the view model's speaker
 * repository to load speakers; kind 1 enables or disables the view model's settings store to match
 * the Boolean; any other kind logs the emitted Speakers and stores them in the view model's
 * speakerLists.
 */
package app.onboarding4;

import logging.Logger;
import app.speakers.Speakers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SpeakerCollector implements FlowCollector {
    // selects which collector body this instance runs
    public final int kind;
    public final OnboardingViewModel viewModel;

    public SpeakerCollector(OnboardingViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object speakers, Continuation continuation) {
        switch (kind) {
            case 0:
                return toggle((Boolean) speakers, continuation);
            case 1:
                return toggle(((Boolean) speakers).booleanValue(), continuation);
            default:
                Speakers speakers2 = (Speakers) speakers;
                Logger.INSTANCE.info("BrariViaViewModel collect speakers " + speakers2);
                this.viewModel.speakerLists.setValue(speakers2);
                return Unit.INSTANCE;
        }
    }

    public final Object toggle(boolean hide, Continuation continuation) {
        Object result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                OnboardingViewModel onboardingViewModel = this.viewModel;
                // The suspended marker from loadSpeakers is passed up so the caller waits; any
                // other result is replaced by Unit, and false skips loading entirely.
                if (hide && (onboardingViewModel.speakerRepository.loadSpeakers(continuation)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                return result;
            default:
                OnboardingViewModel onboardingViewModel2 = this.viewModel;
                SpeakerSettingsStorage speakerSettingsStorage = onboardingViewModel2.settingsStore;
                if (hide) {
                    speakerSettingsStorage.enable();
                } else {
                    speakerSettingsStorage.disable();
                }
                return result;
        }
    }
}
