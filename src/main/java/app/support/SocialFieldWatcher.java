/*
 * Text watcher for the support form's input items. Each change stores the text in the view model
 * under the field chosen by type. Once the text is non-blank, the change clears the item layout's
 * error. Only the two description cases, 1 and the default, also recompute the submit state. Null
 * text is always stored as null.
 */
package app.support;

import com.google.android.material.textfield.TextInputLayout;

import app.common.TextWatcherAdapter;

import app.support.model.SupportItemType;

import com.dravovex.connect.databinding.SupportInputItemBinding;

import kotlin.text.StringsKt;

/**
 * Type 0 stores the Facebook answer, 2 e-mail, 3 Google; 1 stores the login issue's description and
 * the default the reported issue's description.
 */
public final class SocialFieldWatcher extends TextWatcherAdapter {
   /**
    * Chooses which view model field receives the text; any value other than 0 to 3 falls to the
    * reported-issue case.
    */
   public final int type;
   public final SupportContactFragment this$0;
   /**
    * Binding whose layout is the TextInputLayout that shows this item's error.
    */
   public final SupportInputItemBinding $inputLayout;

   public SocialFieldWatcher(SupportContactFragment fragment, SupportInputItemBinding inputLayout, int type) {
      this.type = type;
      this.this$0 = fragment;
      this.$inputLayout = inputLayout;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int count, int after) {
      // Holds the text as a String only when the text is non-null. It gates the error clearing in
      // every branch.
      String value = null;
      switch (this.type) {
         case 0: {
            // Item answers do not recompute the submit state, unlike the two description
            // cases.
            this.this$0.getViewModel().setItemAnswer(SupportItemType.Facebook, text != null ? text.toString() : null);
            if (text != null) {
               value = text.toString();
            }
            // Whitespace-only text such as "  " is stored but keeps the error. An error is only
            // ever cleared here, never set.
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.layout).setErrorEnabled(false);
            }
            return;
         }
         case 1: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            viewModel.setAssistantText(text != null ? text.toString() : null);
            // The login issue's description feeds the submit state, so it is recomputed on every change.
            viewModel.updateSubmitEnabled();
            if (text != null) {
               value = text.toString();
            }
            // Same clearing rule as the item answers: the error goes only after non-blank text.
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.layout).setErrorEnabled(false);
            }
            return;
         }
         case 2: {
            // Stored as the Email item's answer without recomputing the submit state.
            this.this$0.getViewModel().setItemAnswer(SupportItemType.Email, text != null ? text.toString() : null);
            if (text != null) {
               value = text.toString();
            }
            // Example: typing "a" clears the error; deleting back to "" stores an empty string and
            // leaves the layout as it is.
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.layout).setErrorEnabled(false);
            }
            return;
         }
         case 3: {
            // Stored as the Google item's answer, again without recomputing the submit state.
            this.this$0.getViewModel().setItemAnswer(SupportItemType.Google, text != null ? text.toString() : null);
            if (text != null) {
               value = text.toString();
            }
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.layout).setErrorEnabled(false);
            }
            return;
         }
         default: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            // The reported issue also feeds the submit state; null text stores null.
            viewModel.setReportIssuesText(text != null ? text.toString() : null);
            // Recomputed after the text is stored, so the submit state sees the new value.
            viewModel.updateSubmitEnabled();
            if (text != null) {
               value = text.toString();
            }
            // The error is cleared after the view model update, so the view model already holds
            // the text when the layout changes.
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.layout).setErrorEnabled(false);
            }
            return;
         }
      }
   }
}
