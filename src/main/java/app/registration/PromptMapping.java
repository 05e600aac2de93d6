/*
 * Builds at class load the table RegistrationPromptUpdater indexes by RegisterPromptChoice
 * ordinal, giving ordinals 0, 1 and 2 the branch numbers 1, 2 and 3.
 */
package app.registration;

public abstract class PromptMapping {
    public static final int[] $EnumSwitchMapping$0;

    // Ordinal-to-branch table for when-expressions over RegisterPromptChoice.
    static {
        int[] mapping = new int[RegisterPromptChoice.values().length];
        // A NoSuchFieldError inside a block is caught and leaves that slot 0, a value no branch
        // handles.
        try {
            RegisterPromptChoice choice = RegisterPromptChoice.NOT_ASKED;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RegisterPromptChoice choice = RegisterPromptChoice.NOT_ASKED;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RegisterPromptChoice choice = RegisterPromptChoice.NOT_ASKED;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
