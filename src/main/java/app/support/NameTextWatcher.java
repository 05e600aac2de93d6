/*
 * Text watcher for the contact name (type 0) and e-mail (other types). A value is stored in the
 * view model only when it passes validation; otherwise null is stored. A valid value clears the
 * field's error, but an invalid one never sets an error here. The e-mail branch also reads both
 * phone fields so a valid phone number can clear the e-mail error.
 */
package app.support;

import android.text.Editable;

import app.common.TextValidators;

import app.common.TextWatcherAdapter;

import com.dravovex.connect.databinding.ContactInfoBinding;

import kotlin.text.Regex;

import kotlin.text.StringsKt;

public final class NameTextWatcher extends TextWatcherAdapter {
   public final int type;
   public final ContactInfoBinding this$0;
   public final SupportContactFragment this$1;

   public NameTextWatcher(ContactInfoBinding binding, SupportContactFragment fragment, int type) {
      this.type = type;
      this.this$0 = binding;
      this.this$1 = fragment;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int count, int after) {
      // Stays null unless the text validates, so invalid input removes any previously stored
      // value.
      String value = null;
      switch (this.type) {
         case 0: {
            // A name needs at least one letter and may hold letters, digits, hyphens, spaces and apostrophes
            if (text == null || text.length() == 0
                  || !new Regex("^(?=.*\\p{L})[\\p{L}0-9- ']+$").matches(text)) {
               // Example: "Anne-Marie O'Neil" passes and is stored. "42" has no letter and "Bob!"
               // has a disallowed character, so both store null.
               text = null;
            }
            if (text != null) {
               value = text.toString();
            }
            if (value != null) {
               this.this$0.nameLayout.setErrorEnabled(false);
            }
            SupportViewModel viewModel = this.this$1.getViewModel();
            viewModel.setName(value);
            viewModel.updateSubmitEnabled();
            return;
         }
         default: {
            CharSequence validText;
            // An invalid e-mail yields null, which the view model then receives as the stored
            // e-mail.
            if (TextValidators.isValidEmail(text)) {
               validText = text;
            } else {
               validText = null;
            }
            if (validText != null) {
               value = validText.toString();
            }
            if (value != null) {
               this.this$0.emailLayout.setErrorEnabled(false);
            }
            Editable prefix = this.this$0.userPhoneCodeEt.getText();
            Editable number = this.this$0.userPhoneEt.getText();
            // A valid phone number is enough when no e-mail is given
            if (text == null || StringsKt.isBlank(text)) {
               // Prefix and number are joined as they stand. Example: "+1" and "5550100" give
               // "+15550100" for the phone check.
               String phone = "" + prefix + number;
               // Blank e-mail text with a valid phone number also clears the e-mail error, since
               // either contact route is enough.
               if (this.this$1.isValidPhoneNumber(phone)) {
                  this.this$0.emailLayout.setErrorEnabled(false);
               }
            }
            if (value != null && (number == null || StringsKt.isBlank(number))) {
               // 8 is View.GONE. A valid e-mail with a blank phone number hides the phone warning.
               this.this$0.phoneNumberWarning.setVisibility(8);
            }
            SupportViewModel viewModel = this.this$1.getViewModel();
            // The empty flag uses the raw text, not the validated value. An invalid but non-empty
            // e-mail therefore counts as not empty.
            viewModel.setEmailEmpty(text == null || text.length() == 0);
            viewModel.updateSubmitEnabled();
            SupportViewModel viewModel2 = this.this$1.getViewModel();
            // The submit state is recomputed a second time after the validated e-mail is stored,
            // so it reflects both the empty flag and the value.
            viewModel2.setEmail(value);
            viewModel2.updateSubmitEnabled();
            return;
         }
      }
   }
}
