/*
 * Holds the views of the contact_info layout: a title, a contact-back checkbox, a container, name
 * and email input layouts with their edit texts, phone code and phone number edit texts, a phone
 * warning text and a privacy consent checkbox. inflate builds the layout, and bind looks up all
 * eleven views in field order. The first one missing stops the lookups, and the exception names
 * its id. Every field is final and non-null once bind returns.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ContactInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contactInfoTitle;

    @NonNull
    public final MaterialCheckBox allowContactBack;

    @NonNull
    public final LinearLayout userContactInto;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputEditText userNameEt;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText userEmailEt;

    @NonNull
    public final TextInputEditText userPhoneCodeEt;

    @NonNull
    public final TextInputEditText userPhoneEt;

    @NonNull
    public final TextView phoneNumberWarning;

    @NonNull
    public final MaterialCheckBox privacyConsent;

    /**
     * Private: instances come only from bind, which passes a found view for every parameter.
     */
    private ContactInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView contactInfoTitle, @NonNull MaterialCheckBox allowContactBack, @NonNull LinearLayout userContactInto, @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText userNameEt, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText userEmailEt, @NonNull TextInputEditText userPhoneCodeEt, @NonNull TextInputEditText userPhoneEt, @NonNull TextView phoneNumberWarning, @NonNull MaterialCheckBox privacyConsent) {
        this.rootView = rootView;
        this.contactInfoTitle = contactInfoTitle;
        this.allowContactBack = allowContactBack;
        this.userContactInto = userContactInto;
        this.nameLayout = nameLayout;
        this.userNameEt = userNameEt;
        this.emailLayout = emailLayout;
        this.userEmailEt = userEmailEt;
        this.userPhoneCodeEt = userPhoneCodeEt;
        this.userPhoneEt = userPhoneEt;
        this.phoneNumberWarning = phoneNumberWarning;
        this.privacyConsent = privacyConsent;
    }

    /**
     * The root is the same view bind received, cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned root is the layout's own root, which
        // bind needs; attaching is done by addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so a break leaves it naming the view that was not found.
        missingId: {
            id = R.id.contactInfoTitle;
            TextView contactInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (contactInfoTitle == null) {
                break missingId;
            }

            id = R.id.allowContactBack;
            MaterialCheckBox allowContactBack = ViewBindings.findChildViewById(rootView, id);
            if (allowContactBack == null) {
                break missingId;
            }

            // Found from rootView at any depth, so where a view sits in the layout's nesting does
            // not change its lookup.
            id = R.id.userContactInto;
            LinearLayout userContactInto = ViewBindings.findChildViewById(rootView, id);
            if (userContactInto == null) {
                break missingId;
            }

            id = R.id.nameLayout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.userNameEt;
            // Each name or email edit text is looked up right after its TextInputLayout, matching
            // the field order.
            TextInputEditText userNameEt = ViewBindings.findChildViewById(rootView, id);
            if (userNameEt == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.userEmailEt;
            TextInputEditText userEmailEt = ViewBindings.findChildViewById(rootView, id);
            if (userEmailEt == null) {
                break missingId;
            }

            // The phone code and number are two separate edit texts, each checked on its own.
            id = R.id.userPhoneCodeEt;
            TextInputEditText userPhoneCodeEt = ViewBindings.findChildViewById(rootView, id);
            if (userPhoneCodeEt == null) {
                break missingId;
            }

            id = R.id.userPhoneEt;
            TextInputEditText userPhoneEt = ViewBindings.findChildViewById(rootView, id);
            if (userPhoneEt == null) {
                break missingId;
            }

            id = R.id.phoneNumberWarning;
            TextView phoneNumberWarning = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberWarning == null) {
                break missingId;
            }

            // Last lookup: for example, a layout missing only privacyConsent passes ten checks and
            // fails here, so the message names privacyConsent.
            id = R.id.privacyConsent;
            MaterialCheckBox privacyConsent = ViewBindings.findChildViewById(rootView, id);
            if (privacyConsent == null) {
                break missingId;
            }

            // Reached only with all eleven views found; the cast requires the layout's root to be
            // a LinearLayout.
            return new ContactInfoBinding((LinearLayout) rootView, contactInfoTitle, allowContactBack, userContactInto, nameLayout, userNameEt, emailLayout, userEmailEt, userPhoneCodeEt, userPhoneEt, phoneNumberWarning, privacyConsent);
        }
        // For a missing view, getResourceName gives the id's package:type/name form, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers of inflate or bind see a missing view as
        // that exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
