/*
 * Records a registration-prompt choice by mapping it through PromptMapping to a string stored
 * under show_registration_prompt.
 */
package app.registration;

import kotlin.NoWhenBranchMatchedException;
import session.storage.SessionStore;

public final class RegistrationPromptUpdater {
    public final SessionStore preferences;

    public RegistrationPromptUpdater(SessionStore preferenceRepository) {
        this.preferences = preferenceRepository;
    }

    public final void updateRegistrationPrompt(RegisterPromptChoice registerPromptChoice) {
        String promptKey;
        // Ordinal 0 stores null, ordinal 1 the later key and ordinal 2 the never key; a slot left
        // 0 throws NoWhenBranchMatchedException, and a null choice fails on ordinal().
        switch (PromptMapping.$EnumSwitchMapping$0[registerPromptChoice.ordinal()]) {
            case 1:
                promptKey = null;
                break;
            case 2:
                promptKey = "show_registration_prompt_later";
                break;
            case 3:
                promptKey = "show_registration_prompt_never";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.preferences.putString("show_registration_prompt", promptKey);
    }
}
