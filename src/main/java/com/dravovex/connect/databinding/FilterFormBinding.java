/*
 * Gives typed access to the views of the filter_form layout, a LinearLayout-rooted form with a
 * spinner, check boxes, section containers, included sub-layouts and a submit button. Callers
 * either call inflate, which inflates the layout and hands its root to bind, or call bind on a
 * root they inflated themselves. bind looks up every required id in one fixed order, wraps each
 * included sub-layout in its own binding class and passes all results to the private constructor,
 * so an instance exists only when every lookup succeeded. The first id that is not found stops the
 * lookups and is named in a NullPointerException.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Instances are immutable holders: every field is final and set once by the constructor, and
 * nothing in this class changes the views, so each field returns the same view object that lives
 * in the inflated tree.
 */
public final class FilterFormBinding implements ViewBinding {
    /**
     * The object passed to bind, cast to LinearLayout; it is kept private and exposed only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a View: the view found under R.id.supportToolbar is passed to
     * SupportToolbarBinding.bind, and the included layout's own views are reached through this
     * object's fields.
     */
    @NonNull
    public final SupportToolbarBinding supportToolbar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatSpinner supportTypeChooser;

    @NonNull
    public final TextView chooseTypeMessage;

    /**
     * supportVariants, supportReportIssue, supportGiveSuggestion, supportGeneralEnquiry,
     * supportLoginIssue and loginType are plain LinearLayout containers, while the rows inside
     * them are held as separate fields, so callers reach a row directly without going through its
     * container.
     */
    @NonNull
    public final LinearLayout supportVariants;

    @NonNull
    public final LinearLayout supportReportIssue;

    /**
     * Thirteen fields share the type SupportInfoRowBinding; each wraps a different included view
     * found by its own id, so they are separate instances even though their inner field names
     * match.
     */
    @NonNull
    public final SupportInfoRowBinding speakerModel;

    /**
     * The only SupportDividerBinding field; like every nested binding it is built during bind, so
     * it exists only if R.id.divider2 is present.
     */
    @NonNull
    public final SupportDividerBinding divider2;

    @NonNull
    public final SupportInfoRowBinding speakerSerialNumber;

    @NonNull
    public final SupportInfoRowBinding firmwareVersion;

    @NonNull
    public final SupportInfoRowBinding applicationVersion;

    @NonNull
    public final SupportInfoRowBinding osVersion;

    @NonNull
    public final SupportInfoRowBinding deviceName;

    @NonNull
    public final SupportInfoRowBinding countryRegion;

    /**
     * Eight fields share SupportInputItemBinding; each was bound from its own included view, so
     * reading or changing one does not touch the others.
     */
    @NonNull
    public final SupportInputItemBinding issuesEncountered;

    @NonNull
    public final SupportInputItemBinding stepsToReproduce;

    /**
     * filesAttachment and filesAttachmentLogin are two SupportFilesBinding instances bound from
     * different ids, so the views reached through one are not the views of the other.
     */
    @NonNull
    public final SupportFilesBinding filesAttachment;

    @NonNull
    public final LinearLayout supportGiveSuggestion;

    @NonNull
    public final SupportInfoRowBinding supportGiveSuggestionCountryRegion;

    @NonNull
    public final SupportInputItemBinding supportGiveSuggestionDescription;

    @NonNull
    public final LinearLayout supportGeneralEnquiry;

    @NonNull
    public final SupportInfoRowBinding supportGeneralEnquiryCountry;

    @NonNull
    public final SupportInputItemBinding supportGeneralEnquiryDescription;

    @NonNull
    public final LinearLayout supportLoginIssue;

    @NonNull
    public final SupportInfoRowBinding applicationVersionLogin;

    @NonNull
    public final SupportInfoRowBinding osVersionLogin;

    @NonNull
    public final SupportInfoRowBinding deviceNameLogin;

    @NonNull
    public final SupportInfoRowBinding countryRegionLogin;

    @NonNull
    public final LinearLayout loginType;

    /**
     * Each of the three MaterialCheckBox fields is followed by a SupportInputItemBinding field
     * with the same prefix; this class creates no link between a box and its entry item, so any
     * such pairing is set up by code that uses the binding.
     */
    @NonNull
    public final MaterialCheckBox loginTypeEmail;

    @NonNull
    public final SupportInputItemBinding loginTypeEmailEnter;

    @NonNull
    public final MaterialCheckBox loginTypeGoogle;

    @NonNull
    public final SupportInputItemBinding loginTypeGoogleEnter;

    @NonNull
    public final MaterialCheckBox loginTypeFacebook;

    @NonNull
    public final SupportInputItemBinding loginTypeFacebookEnter;

    @NonNull
    public final SupportInputItemBinding issuesEncounteredLogin;

    @NonNull
    public final SupportFilesBinding filesAttachmentLogin;

    /**
     * Wraps the view under R.id.supportContactInfo; it is the last nested binding created in bind.
     */
    @NonNull
    public final ContactInfoBinding supportContactInfo;

    /**
     * The final lookup in bind, so a layout lacking this button is only reported after every
     * earlier id was found.
     */
    @NonNull
    public final Button submitSupport;

    private FilterFormBinding(@NonNull LinearLayout rootView, @NonNull SupportToolbarBinding supportToolbar, @NonNull NestedScrollView scrollView, @NonNull AppCompatSpinner supportTypeChooser, @NonNull TextView chooseTypeMessage, @NonNull LinearLayout supportVariants, @NonNull LinearLayout supportReportIssue, @NonNull SupportInfoRowBinding speakerModel, @NonNull SupportDividerBinding divider2, @NonNull SupportInfoRowBinding speakerSerialNumber, @NonNull SupportInfoRowBinding firmwareVersion, @NonNull SupportInfoRowBinding applicationVersion, @NonNull SupportInfoRowBinding osVersion, @NonNull SupportInfoRowBinding deviceName, @NonNull SupportInfoRowBinding countryRegion, @NonNull SupportInputItemBinding issuesEncountered, @NonNull SupportInputItemBinding stepsToReproduce, @NonNull SupportFilesBinding filesAttachment, @NonNull LinearLayout supportGiveSuggestion, @NonNull SupportInfoRowBinding supportGiveSuggestionCountryRegion, @NonNull SupportInputItemBinding supportGiveSuggestionDescription, @NonNull LinearLayout supportGeneralEnquiry, @NonNull SupportInfoRowBinding supportGeneralEnquiryCountry, @NonNull SupportInputItemBinding supportGeneralEnquiryDescription, @NonNull LinearLayout supportLoginIssue, @NonNull SupportInfoRowBinding applicationVersionLogin, @NonNull SupportInfoRowBinding osVersionLogin, @NonNull SupportInfoRowBinding deviceNameLogin, @NonNull SupportInfoRowBinding countryRegionLogin, @NonNull LinearLayout loginType, @NonNull MaterialCheckBox loginTypeEmail, @NonNull SupportInputItemBinding loginTypeEmailEnter, @NonNull MaterialCheckBox loginTypeGoogle, @NonNull SupportInputItemBinding loginTypeGoogleEnter, @NonNull MaterialCheckBox loginTypeFacebook, @NonNull SupportInputItemBinding loginTypeFacebookEnter, @NonNull SupportInputItemBinding issuesEncounteredLogin, @NonNull SupportFilesBinding filesAttachmentLogin, @NonNull ContactInfoBinding supportContactInfo, @NonNull Button submitSupport) {
        // Plain assignments in parameter order; no view is touched or checked here, since bind has
        // already tested each one for null.
        this.rootView = rootView;
        this.supportToolbar = supportToolbar;
        this.scrollView = scrollView;
        this.supportTypeChooser = supportTypeChooser;
        this.chooseTypeMessage = chooseTypeMessage;
        this.supportVariants = supportVariants;
        this.supportReportIssue = supportReportIssue;
        this.speakerModel = speakerModel;
        this.divider2 = divider2;
        this.speakerSerialNumber = speakerSerialNumber;
        this.firmwareVersion = firmwareVersion;
        this.applicationVersion = applicationVersion;
        this.osVersion = osVersion;
        this.deviceName = deviceName;
        this.countryRegion = countryRegion;
        this.issuesEncountered = issuesEncountered;
        this.stepsToReproduce = stepsToReproduce;
        this.filesAttachment = filesAttachment;
        this.supportGiveSuggestion = supportGiveSuggestion;
        this.supportGiveSuggestionCountryRegion = supportGiveSuggestionCountryRegion;
        this.supportGiveSuggestionDescription = supportGiveSuggestionDescription;
        this.supportGeneralEnquiry = supportGeneralEnquiry;
        this.supportGeneralEnquiryCountry = supportGeneralEnquiryCountry;
        this.supportGeneralEnquiryDescription = supportGeneralEnquiryDescription;
        this.supportLoginIssue = supportLoginIssue;
        this.applicationVersionLogin = applicationVersionLogin;
        this.osVersionLogin = osVersionLogin;
        this.deviceNameLogin = deviceNameLogin;
        this.countryRegionLogin = countryRegionLogin;
        this.loginType = loginType;
        this.loginTypeEmail = loginTypeEmail;
        this.loginTypeEmailEnter = loginTypeEmailEnter;
        this.loginTypeGoogle = loginTypeGoogle;
        this.loginTypeGoogleEnter = loginTypeGoogleEnter;
        this.loginTypeFacebook = loginTypeFacebook;
        this.loginTypeFacebookEnter = loginTypeFacebookEnter;
        this.issuesEncounteredLogin = issuesEncounteredLogin;
        this.filesAttachmentLogin = filesAttachmentLogin;
        this.supportContactInfo = supportContactInfo;
        this.submitSupport = submitSupport;
    }

    /**
     * Implements ViewBinding.getRoot with the narrower LinearLayout return type, so callers get
     * the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater builds no layout params for the root and the
     * root's layout_ attributes from the XML are not applied.
     */
    @NonNull
    public static FilterFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly for
     * addView.
     */
    @NonNull
    public static FilterFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout's own root rather
        // than parent, which bind needs; parent, if given, still lets the inflater build matching
        // layout params for that root.
        View root = inflater.inflate(R.layout.filter_form, parent, false);
        // Attaching is done by hand after inflation, which gives the same tree as letting the
        // inflater attach while keeping root pointing at the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups and the failure case live in bind, so inflate and a direct bind call behave
        // the same for a given tree.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout with every required id somewhere below it, as the
     * filter_form root has; the result holds references into that same tree, not copies.
     */
    @NonNull
    public static FilterFormBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A labelled block used as a jump target: each failed check breaks out to the code after
        // the block, and the only normal way out of it is the return at its end.
        missingId: {
            // id is set before each lookup and not after, so when a break happens it still holds
            // the id that just failed.
            id = R.id.supportToolbar;
            // findChildViewById searches the views below rootView and gives null when the id is
            // absent, which each following null check turns into a break.
            View supportToolbar = ViewBindings.findChildViewById(rootView, id);
            if (supportToolbar == null) {
                break missingId;
            }
            // Nested bindings are built right after their own lookup, so
            // SupportToolbarBinding.bind runs before any later outer id is looked up.
            SupportToolbarBinding binding_supportToolbar = SupportToolbarBinding.bind(supportToolbar);
            id = R.id.scrollView;
            // findChildViewById is generic, so the target type comes from this local; a view of
            // another class under this id would raise ClassCastException here rather than the
            // missing-view error.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.supportTypeChooser;
            AppCompatSpinner supportTypeChooser = ViewBindings.findChildViewById(rootView, id);
            if (supportTypeChooser == null) {
                break missingId;
            }

            id = R.id.chooseTypeMessage;
            TextView chooseTypeMessage = ViewBindings.findChildViewById(rootView, id);
            if (chooseTypeMessage == null) {
                break missingId;
            }

            id = R.id.supportVariants;
            LinearLayout supportVariants = ViewBindings.findChildViewById(rootView, id);
            if (supportVariants == null) {
                break missingId;
            }

            // Section containers are looked up from rootView like every other id, and so are the
            // rows listed after them; a row is found wherever it sits in the tree, not only inside
            // the container checked just before it.
            id = R.id.supportReportIssue;
            LinearLayout supportReportIssue = ViewBindings.findChildViewById(rootView, id);
            if (supportReportIssue == null) {
                break missingId;
            }

            id = R.id.speakerModel;
            View speakerModel = ViewBindings.findChildViewById(rootView, id);
            if (speakerModel == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_speakerModel = SupportInfoRowBinding.bind(speakerModel);
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }
            SupportDividerBinding binding_divider2 = SupportDividerBinding.bind(divider2);
            id = R.id.speakerSerialNumber;
            View speakerSerialNumber = ViewBindings.findChildViewById(rootView, id);
            if (speakerSerialNumber == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_speakerSerialNumber = SupportInfoRowBinding.bind(speakerSerialNumber);
            id = R.id.firmwareVersion;
            View firmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersion == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_firmwareVersion = SupportInfoRowBinding.bind(firmwareVersion);
            id = R.id.applicationVersion;
            View applicationVersion = ViewBindings.findChildViewById(rootView, id);
            if (applicationVersion == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_applicationVersion = SupportInfoRowBinding.bind(applicationVersion);
            id = R.id.osVersion;
            View osVersion = ViewBindings.findChildViewById(rootView, id);
            if (osVersion == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_osVersion = SupportInfoRowBinding.bind(osVersion);
            id = R.id.deviceName;
            View deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_deviceName = SupportInfoRowBinding.bind(deviceName);
            id = R.id.countryRegion;
            View countryRegion = ViewBindings.findChildViewById(rootView, id);
            if (countryRegion == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_countryRegion = SupportInfoRowBinding.bind(countryRegion);
            id = R.id.issuesEncountered;
            View issuesEncountered = ViewBindings.findChildViewById(rootView, id);
            if (issuesEncountered == null) {
                break missingId;
            }
            SupportInputItemBinding binding_issuesEncountered = SupportInputItemBinding.bind(issuesEncountered);
            id = R.id.stepsToReproduce;
            View stepsToReproduce = ViewBindings.findChildViewById(rootView, id);
            if (stepsToReproduce == null) {
                break missingId;
            }
            SupportInputItemBinding binding_stepsToReproduce = SupportInputItemBinding.bind(stepsToReproduce);
            id = R.id.filesAttachment;
            View filesAttachment = ViewBindings.findChildViewById(rootView, id);
            if (filesAttachment == null) {
                break missingId;
            }
            SupportFilesBinding binding_filesAttachment = SupportFilesBinding.bind(filesAttachment);
            id = R.id.supportGiveSuggestion;
            LinearLayout supportGiveSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (supportGiveSuggestion == null) {
                break missingId;
            }

            id = R.id.supportGiveSuggestionCountryRegion;
            View supportGiveSuggestionCountryRegion = ViewBindings.findChildViewById(rootView, id);
            if (supportGiveSuggestionCountryRegion == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_supportGiveSuggestionCountryRegion = SupportInfoRowBinding.bind(supportGiveSuggestionCountryRegion);
            id = R.id.supportGiveSuggestionDescription;
            View supportGiveSuggestionDescription = ViewBindings.findChildViewById(rootView, id);
            if (supportGiveSuggestionDescription == null) {
                break missingId;
            }
            SupportInputItemBinding binding_supportGiveSuggestionDescription = SupportInputItemBinding.bind(supportGiveSuggestionDescription);
            id = R.id.supportGeneralEnquiry;
            LinearLayout supportGeneralEnquiry = ViewBindings.findChildViewById(rootView, id);
            if (supportGeneralEnquiry == null) {
                break missingId;
            }

            id = R.id.supportGeneralEnquiryCountry;
            View supportGeneralEnquiryCountry = ViewBindings.findChildViewById(rootView, id);
            if (supportGeneralEnquiryCountry == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_supportGeneralEnquiryCountry = SupportInfoRowBinding.bind(supportGeneralEnquiryCountry);
            id = R.id.supportGeneralEnquiryDescription;
            View supportGeneralEnquiryDescription = ViewBindings.findChildViewById(rootView, id);
            if (supportGeneralEnquiryDescription == null) {
                break missingId;
            }
            SupportInputItemBinding binding_supportGeneralEnquiryDescription = SupportInputItemBinding.bind(supportGeneralEnquiryDescription);
            id = R.id.supportLoginIssue;
            LinearLayout supportLoginIssue = ViewBindings.findChildViewById(rootView, id);
            if (supportLoginIssue == null) {
                break missingId;
            }

            id = R.id.applicationVersionLogin;
            View applicationVersionLogin = ViewBindings.findChildViewById(rootView, id);
            if (applicationVersionLogin == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_applicationVersionLogin = SupportInfoRowBinding.bind(applicationVersionLogin);
            id = R.id.osVersionLogin;
            View osVersionLogin = ViewBindings.findChildViewById(rootView, id);
            if (osVersionLogin == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_osVersionLogin = SupportInfoRowBinding.bind(osVersionLogin);
            id = R.id.deviceNameLogin;
            View deviceNameLogin = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameLogin == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_deviceNameLogin = SupportInfoRowBinding.bind(deviceNameLogin);
            id = R.id.countryRegionLogin;
            View countryRegionLogin = ViewBindings.findChildViewById(rootView, id);
            if (countryRegionLogin == null) {
                break missingId;
            }
            SupportInfoRowBinding binding_countryRegionLogin = SupportInfoRowBinding.bind(countryRegionLogin);
            id = R.id.loginType;
            LinearLayout loginType = ViewBindings.findChildViewById(rootView, id);
            if (loginType == null) {
                break missingId;
            }

            // Each check box is checked before its entry item, so with loginTypeGoogle missing the
            // error names it even if loginTypeGoogleEnter is absent too.
            id = R.id.loginTypeEmail;
            MaterialCheckBox loginTypeEmail = ViewBindings.findChildViewById(rootView, id);
            if (loginTypeEmail == null) {
                break missingId;
            }

            id = R.id.loginTypeEmailEnter;
            View loginTypeEmailEnter = ViewBindings.findChildViewById(rootView, id);
            if (loginTypeEmailEnter == null) {
                break missingId;
            }
            SupportInputItemBinding binding_loginTypeEmailEnter = SupportInputItemBinding.bind(loginTypeEmailEnter);
            id = R.id.loginTypeGoogle;
            MaterialCheckBox loginTypeGoogle = ViewBindings.findChildViewById(rootView, id);
            if (loginTypeGoogle == null) {
                break missingId;
            }

            id = R.id.loginTypeGoogleEnter;
            View loginTypeGoogleEnter = ViewBindings.findChildViewById(rootView, id);
            if (loginTypeGoogleEnter == null) {
                break missingId;
            }
            SupportInputItemBinding binding_loginTypeGoogleEnter = SupportInputItemBinding.bind(loginTypeGoogleEnter);
            id = R.id.loginTypeFacebook;
            MaterialCheckBox loginTypeFacebook = ViewBindings.findChildViewById(rootView, id);
            if (loginTypeFacebook == null) {
                break missingId;
            }

            id = R.id.loginTypeFacebookEnter;
            View loginTypeFacebookEnter = ViewBindings.findChildViewById(rootView, id);
            if (loginTypeFacebookEnter == null) {
                break missingId;
            }
            SupportInputItemBinding binding_loginTypeFacebookEnter = SupportInputItemBinding.bind(loginTypeFacebookEnter);
            id = R.id.issuesEncounteredLogin;
            View issuesEncounteredLogin = ViewBindings.findChildViewById(rootView, id);
            if (issuesEncounteredLogin == null) {
                break missingId;
            }
            SupportInputItemBinding binding_issuesEncounteredLogin = SupportInputItemBinding.bind(issuesEncounteredLogin);
            id = R.id.filesAttachmentLogin;
            View filesAttachmentLogin = ViewBindings.findChildViewById(rootView, id);
            if (filesAttachmentLogin == null) {
                break missingId;
            }
            SupportFilesBinding binding_filesAttachmentLogin = SupportFilesBinding.bind(filesAttachmentLogin);
            id = R.id.supportContactInfo;
            View supportContactInfo = ViewBindings.findChildViewById(rootView, id);
            if (supportContactInfo == null) {
                break missingId;
            }
            ContactInfoBinding binding_supportContactInfo = ContactInfoBinding.bind(supportContactInfo);
            id = R.id.submitSupport;
            Button submitSupport = ViewBindings.findChildViewById(rootView, id);
            if (submitSupport == null) {
                break missingId;
            }

            // Reached only after all lookups passed. The cast requires the root to be a
            // LinearLayout; any other root class fails here with ClassCastException even though
            // every id was found.
            return new FilterFormBinding((LinearLayout) rootView, binding_supportToolbar, scrollView, supportTypeChooser, chooseTypeMessage, supportVariants, supportReportIssue, binding_speakerModel, binding_divider2, binding_speakerSerialNumber, binding_firmwareVersion, binding_applicationVersion, binding_osVersion, binding_deviceName, binding_countryRegion, binding_issuesEncountered, binding_stepsToReproduce, binding_filesAttachment, supportGiveSuggestion, binding_supportGiveSuggestionCountryRegion, binding_supportGiveSuggestionDescription, supportGeneralEnquiry, binding_supportGeneralEnquiryCountry, binding_supportGeneralEnquiryDescription, supportLoginIssue, binding_applicationVersionLogin, binding_osVersionLogin, binding_deviceNameLogin, binding_countryRegionLogin, loginType, loginTypeEmail, binding_loginTypeEmailEnter, loginTypeGoogle, binding_loginTypeGoogleEnter, loginTypeFacebook, binding_loginTypeFacebookEnter, binding_issuesEncounteredLogin, binding_filesAttachmentLogin, binding_supportContactInfo, submitSupport);
        }
        // Runs only after a break. getResourceName turns the failing id into a full resource name;
        // for example, with supportToolbar found but scrollView missing, id holds R.id.scrollView
        // and the name ends in id/scrollView.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, and only the first missing id is
        // reported even if later ones are absent as well.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
