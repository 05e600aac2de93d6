/*
 * Gathers views that were already found in the speaker info block into one object. The caller does
 * the lookup and passes each view in; this class only keeps them in public final fields and hands
 * back the root from getRoot.
 */
package app.ui.binding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the speaker info block of the firmware update layout (view_firmware_speaker_info). The
 * installed version shows in versionText under releaseNotesLabel, an offered one in
 * whatsNewVersion under whatsNewLabel.
 */
public final class SpeakerInfoBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * divider is itself a binding, so its views are reached through it rather than through fields
     * of this class.
     */
    public final SpeakerDividerBinding divider;
    public final TextView versionText;
    public final TextView releaseNotesLabel;
    public final TextView whatsNewVersion;
    public final TextView whatsNewLabel;
    public final TextView releaseNotes;
    public final TextView modelName;
    public final TextView speakerName;

    /**
     * No argument is checked, so a null passed here stays in its field and only shows up when that
     * field is used.
     */
    public SpeakerInfoBinding(ConstraintLayout root, SpeakerDividerBinding divider, TextView versionText,
                              TextView releaseNotesLabel, TextView whatsNewVersion, TextView whatsNewLabel,
                              TextView releaseNotes, TextView modelName, TextView speakerName) {
        this.root = root;
        this.divider = divider;
        this.versionText = versionText;
        this.releaseNotesLabel = releaseNotesLabel;
        this.whatsNewVersion = whatsNewVersion;
        this.whatsNewLabel = whatsNewLabel;
        this.releaseNotes = releaseNotes;
        this.modelName = modelName;
        this.speakerName = speakerName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
