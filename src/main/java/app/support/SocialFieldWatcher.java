package app.support;

import com.google.android.material.textfield.TextInputLayout;

import app.common.TextWatcherAdapter;

import app.support.model.SupportItemType;

import app.ui.binding.ItemBinding;

import kotlin.text.StringsKt;

/**
 * Type 0 stores the Facebook answer, 2 e-mail, 3 Google; 1 stores the preferred contact and the
 * default the contact name.
 */
public final class SocialFieldWatcher extends TextWatcherAdapter {
   public final int type;
   public final SupportFragment this$0;
   public final ItemBinding $inputLayout;

   public SocialFieldWatcher(SupportFragment fragment, ItemBinding inputLayout, int type) {
      this.type = type;
      this.this$0 = fragment;
      this.$inputLayout = inputLayout;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int count, int after) {
      String value = null;
      switch (this.type) {
         case 0: {
            // Item answers do not recompute the submit state, unlike the preferred contact and
            // contact name cases.
            this.this$0.getViewModel().setItemAnswer(SupportItemType.Facebook, text != null ? text.toString() : null);
            if (text != null) {
               value = text.toString();
            }
            // Blank text leaves any shown error in place; only non-blank text clears it.
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.textInputLayout).setErrorEnabled(false);
            }
            return;
         }
         case 1: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            viewModel.preferredContact = text != null ? text.toString() : null;
            // Preferred contact feeds the submit state, so it is recomputed on every change.
            viewModel.updateSubmitState();
            if (text != null) {
               value = text.toString();
            }
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.textInputLayout).setErrorEnabled(false);
            }
            return;
         }
         case 2: {
            this.this$0.getViewModel().setItemAnswer(SupportItemType.Email, text != null ? text.toString() : null);
            if (text != null) {
               value = text.toString();
            }
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.textInputLayout).setErrorEnabled(false);
            }
            return;
         }
         case 3: {
            this.this$0.getViewModel().setItemAnswer(SupportItemType.Google, text != null ? text.toString() : null);
            if (text != null) {
               value = text.toString();
            }
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.textInputLayout).setErrorEnabled(false);
            }
            return;
         }
         default: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            // Contact name also feeds the submit state; null text stores null.
            viewModel.contactName = text != null ? text.toString() : null;
            viewModel.updateSubmitState();
            if (text != null) {
               value = text.toString();
            }
            if (value != null && !StringsKt.isBlank(value)) {
               ((TextInputLayout) this.$inputLayout.textInputLayout).setErrorEnabled(false);
            }
            return;
         }
      }
   }
}
