/*
 * Builds a typed holder for the firmware update screen from a view tree that is already inflated.
 * bind looks up each required child by id in a fixed order, wraps button, panel and speaker-info
 * views in their own binding objects, and passes them all to the constructor. Each lookup sits
 * inside the previous one's null check, so the first missing id ends the chain and is reported in
 * a NullPointerException. Speaker-info children are searched inside the speaker-info view rather
 * than the root, and a missing one is reported with its own id. Nothing here inflates; the caller
 * supplies rootView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;


public final class FirmwareUpdateBinding implements ViewBinding {
	public final NestedScrollView root;
	public final ButtonPairBinding checkForUpdatesWrap;
	public final StatefulPanelBinding downloadingUpdate;
	public final TextView troubleshootingButton;
	public final StatefulPanelBinding finalizeUpdate;
	public final ButtonPairBinding finishButton;
	public final ConstraintLayout firmwareContent;
	public final TextView warningPart2;
	public final ProgressBar loadingIndicator;
	public final ButtonPairBinding notNowButton;
	public final LinearLayout progressGroup;
	/**
	 * When built by bind this is the same NestedScrollView as root, since both arguments receive
	 * that one object.
	 */
	public final NestedScrollView scrollRoot;
	public final NestedScrollView scrollSteps;
	/**
	 * Built from the speaker-info ConstraintLayout and eight of its children, which bind finds
	 * inside that view rather than in rootView.
	 */
	public final SpeakerInfoBinding speakerInfo;
	public final TextView subtitles;
	public final ImageView successImage;
	public final TextView titles;
	public final ButtonPairBinding updateNowButton;
	public final StatefulPanelBinding updatePrimarySpeaker;
	public final StatefulPanelBinding updateSecondarySpeaker;
	public final StatefulPanelBinding updateW2;
	/**
	 * Stores each argument as given with no null or type check. bind calls it only after every
	 * view it looks up has been found.
	 */
	public FirmwareUpdateBinding(NestedScrollView root,
                                  ButtonPairBinding checkForUpdatesWrap,
                                  StatefulPanelBinding downloadingUpdate,
                                  TextView troubleshootingButton,
                                  StatefulPanelBinding finalizeUpdate,
                                  ButtonPairBinding finishButton,
                                  ConstraintLayout firmwareContent,
                                  TextView warningPart2,
                                  ProgressBar loadingIndicator,
                                  ButtonPairBinding notNowButton,
                                  LinearLayout progressGroup,
                                  NestedScrollView scrollRoot,
                                  NestedScrollView scrollSteps,
                                  SpeakerInfoBinding speakerInfo,
                                  TextView subtitles, ImageView successImage,
                                  TextView titles,
                                  ButtonPairBinding updateNowButton,
                                  StatefulPanelBinding updatePrimarySpeaker,
                                  StatefulPanelBinding updateSecondarySpeaker,
                                  StatefulPanelBinding updateW2) {
		this.root = root;
		this.checkForUpdatesWrap = checkForUpdatesWrap;
		this.downloadingUpdate = downloadingUpdate;
		this.troubleshootingButton = troubleshootingButton;
		this.finalizeUpdate = finalizeUpdate;
		this.finishButton = finishButton;
		this.firmwareContent = firmwareContent;
		this.warningPart2 = warningPart2;
		this.loadingIndicator = loadingIndicator;
		this.notNowButton = notNowButton;
		this.progressGroup = progressGroup;
		this.scrollRoot = scrollRoot;
		this.scrollSteps = scrollSteps;
		this.speakerInfo = speakerInfo;
		this.subtitles = subtitles;
		this.successImage = successImage;
		this.titles = titles;
		this.updateNowButton = updateNowButton;
		this.updatePrimarySpeaker = updatePrimarySpeaker;
		this.updateSecondarySpeaker = updateSecondarySpeaker;
		this.updateW2 = updateW2;
	}

	/**
	 * id always holds the resource id of the latest root-level lookup. When a lookup returns null,
	 * control falls out of the nested ifs, and the code after the labelled block can name exactly
	 * that view. Example: checkForUpdatesButtonWrap and downloadingUpdate are found but the
	 * troubleshooting button is not. id still equals R.id.ffirmware_update_troubleshooting_button
	 * when the exception message is built.
	 */
	public static FirmwareUpdateBinding bind(View rootView) {
		int id;
		// The label lets the speaker-info branch jump straight to the root-level error with break,
		// skipping the child-level error that follows the inner ifs.
		missingId: {
			id = R.id.checkForUpdatesButtonWrap;
			View checkForUpdatesButtonWrap = ViewBindings.findChildViewById(rootView, id);
			if (checkForUpdatesButtonWrap != null) {
				// The wrapper view is cast to Button and passed twice, with 0 as the last
				// argument; the finish, not-now and update-now wrappers use 1, 2 and 3. A found
				// view that is not a Button throws ClassCastException, not the missing-view error.
				ButtonPairBinding checkForUpdatesWrap = new ButtonPairBinding((Button) checkForUpdatesButtonWrap, (Button) checkForUpdatesButtonWrap, 0);
				id = R.id.downloadingUpdate;
				View downloadingUpdate = ViewBindings.findChildViewById(rootView, id);
				if (downloadingUpdate != null) {
					// The raw panel view goes to StatefulPanelBinding.bindProgress. finalizeUpdate
					// and the primary, secondary and W2 panels are wrapped the same way.
					StatefulPanelBinding downloadingUpdate1 = StatefulPanelBinding.bindProgress(downloadingUpdate);
					id = R.id.ffirmware_update_troubleshooting_button;
					// The cast comes before the null test. Java allows casting null, so a missing
					// view still reaches the test and the missing-view error.
					TextView troubleshootingButton = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (troubleshootingButton != null) {
						id = R.id.finalizeUpdate;
						View finalizeUpdate = ViewBindings.findChildViewById(rootView, id);
						if (finalizeUpdate != null) {
							StatefulPanelBinding finalizeUpdate1 = StatefulPanelBinding.bindProgress(finalizeUpdate);
							id = R.id.finishButtonWrap;
							View finishButtonWrap = ViewBindings.findChildViewById(rootView, id);
							if (finishButtonWrap != null) {
								ButtonPairBinding finishButton = new ButtonPairBinding((Button) finishButtonWrap, (Button) finishButtonWrap, 1);
								id = R.id.firmwareUpdateContent;
								ConstraintLayout firmwareContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
								if (firmwareContent != null) {
									id = R.id.firmwareUpdateWarningPart1;
									// A missing first warning text ends binding with its id, like
									// any other required view.
									TextView warningPart1View = (TextView) ViewBindings.findChildViewById(rootView, id);
									if (warningPart1View != null) {
										id = R.id.firmwareUpdateWarningPart2;
										TextView warningPart2 = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (warningPart2 != null) {
											id = R.id.ic_warn_p1;
											// The two warning icons are required in the same way;
											// a missing one ends binding with its id.
											ImageView icConstraintLayout2View = (ImageView) ViewBindings.findChildViewById(rootView, id);
											if (icConstraintLayout2View != null) {
												id = R.id.ic_warn_p2;
												ImageView icConstraintLayout2View1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
												if (icConstraintLayout2View1 != null) {
													id = R.id.loadingIndicator;
													ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
													if (loadingIndicator != null) {
														id = R.id.notNowButtonWrap;
														View notNowButtonWrap = ViewBindings.findChildViewById(rootView, id);
														if (notNowButtonWrap != null) {
															ButtonPairBinding notNowButton = new ButtonPairBinding((Button) notNowButtonWrap, (Button) notNowButtonWrap, 2);
															id = R.id.progressUpdateGroup;
															LinearLayout progressGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
															if (progressGroup != null) {
																// rootView itself must be a NestedScrollView. This
																// cast runs only after the earlier lookups succeed,
																// so a wrong root type shows up as
																// ClassCastException only once those views exist.
																NestedScrollView root = (NestedScrollView) rootView;
																id = R.id.scroll_steps;
																NestedScrollView scrollSteps = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
																if (scrollSteps != null) {
																	id = R.id.speakerInfo;
																	View speakerInfo = ViewBindings.findChildViewById(rootView, id);
																	if (speakerInfo != null) {
																		// The speaker info children are looked up inside the speaker info view
																		int childId = R.id.barrier1;
																		Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(speakerInfo, childId);
																		if (barrier1 != null) {
																			childId = R.id.barrier2;
																			Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(speakerInfo, childId);
																			if (barrier2 != null) {
																				childId = R.id.barrier3;
																				Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(speakerInfo, childId);
																				if (barrier3 != null) {
																					childId = R.id.divider;
																					View divider = ViewBindings.findChildViewById(speakerInfo, childId);
																					if (divider != null) {
																						childId = R.id.divider2;
																						View divider2 = ViewBindings.findChildViewById(speakerInfo, childId);
																						if (divider2 != null) {
																							childId = R.id.divider3;
																							View divider3 = ViewBindings.findChildViewById(speakerInfo, childId);
																							if (divider3 != null) {
																								// Only the third divider is wrapped, as a
																								// SpeakerDividerBinding of type 0, and it is the
																								// divider handed to SpeakerInfoBinding.
																								SpeakerDividerBinding divider3Binding = new SpeakerDividerBinding(0, divider3);
																								childId = R.id.firmwareVersion;
																								TextView firmwareVersion = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																								if (firmwareVersion != null) {
																									childId = R.id.firmwareVersionLabel;
																									TextView firmwareVersionLabel = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																									if (firmwareVersionLabel != null) {
																										childId = R.id.newFirmwareVersion;
																										TextView newFirmwareVersion = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																										if (newFirmwareVersion != null) {
																											childId = R.id.newFirmwareVersionLabel;
																											TextView newFirmwareVersionLabel = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																											if (newFirmwareVersionLabel != null) {
																												childId = R.id.releaseNotes;
																												TextView releaseNotes = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																												if (releaseNotes != null) {
																													childId = R.id.speakerModel;
																													TextView speakerModel = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																													if (speakerModel != null) {
																														childId = R.id.speakerModelLabel;
																														TextView speakerModelLabel = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																														if (speakerModelLabel != null) {
																															childId = R.id.speakerName;
																															TextView speakerName = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																															if (speakerName != null) {
																																childId = R.id.speakerNameLabel;
																																TextView speakerNameLabel = (TextView) ViewBindings.findChildViewById(speakerInfo, childId);
																																if (speakerNameLabel != null) {
																																	// Built only after every speaker-info child above is
																																	// found. speakerInfo must be a ConstraintLayout, or
																																	// this cast throws ClassCastException.
																																	SpeakerInfoBinding speakerInfo1 = new SpeakerInfoBinding((ConstraintLayout) speakerInfo, divider3Binding, firmwareVersion, firmwareVersionLabel, newFirmwareVersion, newFirmwareVersionLabel, releaseNotes, speakerModel, speakerName);
																																	// From here lookups return to rootView and record
																																	// their ids in id again, so a failure is reported by
																																	// the root-level error.
																																	id = R.id.subtitles;
																																	TextView subtitles = (TextView) ViewBindings.findChildViewById(rootView, id);
																																	if (subtitles != null) {
																																		id = R.id.successImage;
																																		ImageView successImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
																																		if (successImage != null) {
																																			id = R.id.titles;
																																			TextView titles = (TextView) ViewBindings.findChildViewById(rootView, id);
																																			if (titles != null) {
																																				id = R.id.updateNowButtonWrap;
																																				View updateNowButtonWrap = ViewBindings.findChildViewById(rootView, id);
																																				if (updateNowButtonWrap != null) {
																																					ButtonPairBinding updateNowButton = new ButtonPairBinding((Button) updateNowButtonWrap, (Button) updateNowButtonWrap, 3);
																																					id = R.id.updatePrimarySpeaker;
																																					View updatePrimarySpeaker = ViewBindings.findChildViewById(rootView, id);
																																					if (updatePrimarySpeaker != null) {
																																						StatefulPanelBinding updatePrimarySpeaker1 = StatefulPanelBinding.bindProgress(updatePrimarySpeaker);
																																						id = R.id.updateSecondarySpeaker;
																																						View updateSecondarySpeaker = ViewBindings.findChildViewById(rootView, id);
																																						if (updateSecondarySpeaker != null) {
																																							StatefulPanelBinding updateSecondarySpeaker1 = StatefulPanelBinding.bindProgress(updateSecondarySpeaker);
																																							id = R.id.updateW2;
																																							View updateW2 = ViewBindings.findChildViewById(rootView, id);
																																							if (updateW2 != null) {
																																								StatefulPanelBinding updateW21 = StatefulPanelBinding.bindProgress(updateW2);
																																								// root is passed twice, filling both root and
																																								// scrollRoot.
																																								return new FirmwareUpdateBinding(root, checkForUpdatesWrap, downloadingUpdate1, troubleshootingButton, finalizeUpdate1, finishButton, firmwareContent, warningPart2, loadingIndicator, notNowButton, progressGroup, root, scrollSteps, speakerInfo1, subtitles, successImage, titles, updateNowButton, updatePrimarySpeaker1, updateSecondarySpeaker1, updateW21);
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																	// Reached when all speaker-info children were found
																																	// but a later root-level view, from subtitles
																																	// through updateW2, is missing. Breaking the label
																																	// skips the child-level error. For example, if
																																	// titles is absent, the message names R.id.titles
																																	// using rootView's resources.
																																	break missingId;
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																		// Reached only when a speaker-info child is missing,
																		// and childId names it. For example, if releaseNotes
																		// is absent, the message ends with the full resource
																		// name for releaseNotes.
																		String missingChildId = speakerInfo.getResources().getResourceName(childId);
																		throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached for any missing root-level view, including speakerInfo itself. getResourceName
		// gives the package:type/entry form that is appended to the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers get the scroll container
     * without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
