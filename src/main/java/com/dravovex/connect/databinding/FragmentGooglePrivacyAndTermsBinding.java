/*
 * Binds the privacy-and-terms layout: an explanation text, an acceptance checkbox with its label
 * text, and accept and cancel buttons, all under a LinearLayout root. The inflate methods build
 * the tree from the layout resource and call bind. bind looks up the five children one at a time,
 * in field order, and stops at the first miss with a NullPointerException naming that view.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentGooglePrivacyAndTermsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chromecastExplanation;

    @NonNull
    public final CheckBox acceptTosCheck;

    @NonNull
    public final TextView textAcceptTos;

    @NonNull
    public final Button acceptTos;

    @NonNull
    public final Button cancelTos;

    /**
     * Private, so instances come only from bind, which passes views it has already found non-null.
     */
    private FragmentGooglePrivacyAndTermsBinding(@NonNull LinearLayout rootView, @NonNull TextView chromecastExplanation, @NonNull CheckBox acceptTosCheck, @NonNull TextView textAcceptTos, @NonNull Button acceptTos, @NonNull Button cancelTos) {
        this.rootView = rootView;
        this.chromecastExplanation = chromecastExplanation;
        this.acceptTosCheck = acceptTosCheck;
        this.textAcceptTos = textAcceptTos;
        this.acceptTos = acceptTos;
        this.cancelTos = cancelTos;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGooglePrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGooglePrivacyAndTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params; attaching happens
        // below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_google_privacy_and_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGooglePrivacyAndTermsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss; e.g. if acceptTosCheck and acceptTos are both absent,
        // only acceptTosCheck is reported, because the block is left before acceptTos is searched.
        missingId: {
            id = R.id.chromecastExplanation;
            TextView chromecastExplanation = ViewBindings.findChildViewById(rootView, id);
            if (chromecastExplanation == null) {
                break missingId;
            }
            id = R.id.acceptTosCheck;
            CheckBox acceptTosCheck = ViewBindings.findChildViewById(rootView, id);
            if (acceptTosCheck == null) {
                break missingId;
            }
            id = R.id.textAcceptTos;
            TextView textAcceptTos = ViewBindings.findChildViewById(rootView, id);
            if (textAcceptTos == null) {
                break missingId;
            }
            id = R.id.acceptTos;
            // acceptTos is a Button and acceptTosCheck a CheckBox under distinct ids; the type
            // declared on each line decides the cast applied to the found view.
            Button acceptTos = ViewBindings.findChildViewById(rootView, id);
            if (acceptTos == null) {
                break missingId;
            }
            id = R.id.cancelTos;
            Button cancelTos = ViewBindings.findChildViewById(rootView, id);
            if (cancelTos == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new FragmentGooglePrivacyAndTermsBinding((LinearLayout) rootView, chromecastExplanation, acceptTosCheck, textAcceptTos, acceptTos, cancelTos);
        }
        // getResourceName turns the int id into its package:type/name form, so the message names
        // the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
