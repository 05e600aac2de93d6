/*
 * Holds references to the home screen's views, with a CoordinatorLayout at the root and nested
 * bindings for the onboarding step, a speaker divider and a toolbar. Only the constructor fills
 * it; nothing here looks views up or inflates them, so the caller must have found each view
 * already.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;


public final class HomeScreenBinding implements ViewBinding {
	public final CoordinatorLayout coordinator;
	public final ContentLoadingProgressBar progressBar;

	public final TextView title;
	public final Button button;
	public final ConstraintLayout content;
	public final ImageView image;
	public final ImageView icon;
	public final MaterialButton actionButton;

	public final ConstraintLayout footer;

	public final TextView subtitle;

	public final TextView message;

	public final TextView caption;


	public final ConstraintLayout container;
	public final ConstraintLayout panel;
	public final ConstraintLayout group;
	/**
	 * The field names do not match the binding types they hold. toolbarSection holds an
	 * OnboardingStepBinding, speakerInfo holds a SpeakerDividerBinding, and list holds a
	 * ToolbarBinding.
	 */
	public final OnboardingStepBinding toolbarSection;
	public final SpeakerDividerBinding speakerInfo;
	public final ToolbarBinding list;

	/**
	 * Parameter order differs from field order. container comes third, right after progressBar,
	 * and panel, group and toolbarSection are mixed among the text views. Callers must follow this
	 * signature, not the field list.
	 */
	public HomeScreenBinding(
			CoordinatorLayout coordinator,
			ContentLoadingProgressBar progressBar,
			ConstraintLayout container,
			TextView title,
			Button button,
			ConstraintLayout content,
			ImageView image,
			ImageView icon,
			MaterialButton actionButton,
			ConstraintLayout panel,
			ConstraintLayout footer,
			TextView subtitle,
			ConstraintLayout group,
			OnboardingStepBinding toolbarSection,
			TextView message,
			SpeakerDividerBinding speakerInfo,
			ToolbarBinding list,
			TextView caption
	) {
		this.coordinator = coordinator;
		this.progressBar = progressBar;
		this.title = title;
		this.button = button;
		this.content = content;
		this.image = image;
		this.icon = icon;
		this.actionButton = actionButton;
		this.container = container;
		this.panel = panel;
		this.footer = footer;
		this.subtitle = subtitle;
		this.group = group;
		this.toolbarSection = toolbarSection;
		this.message = message;
		this.speakerInfo = speakerInfo;
		this.list = list;
		this.caption = caption;
	}

    /**
     * Returns coordinator, so the CoordinatorLayout is the view attached to the screen.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return coordinator;
    }
}
