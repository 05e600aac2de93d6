/*
 * Text watcher shared by the two parts of the contact phone input. Each change refreshes the phone
 * warning through the fragment, then asks the view model to recompute whether the form can be
 * submitted. $this_apply is the other phone field. type decides whether the changed text goes
 * first or second to updatePhoneWarning.
 */
package app.support;

import com.google.android.material.textfield.TextInputEditText;

import app.common.TextWatcherAdapter;

import com.dravovex.connect.databinding.ContactInfoBinding;

public final class FieldTextWatcher extends TextWatcherAdapter {
   /**
    * 0 puts the changed text first in updatePhoneWarning; any other value puts it second and also
    * updates the phone-empty flag.
    */
   public final int type;
   public final TextInputEditText $this_apply;
   public final SupportContactFragment this$0;
   public final ContactInfoBinding this$1;

   public FieldTextWatcher(TextInputEditText input, SupportContactFragment fragment, ContactInfoBinding binding, int type) {
      this.type = type;
      this.$this_apply = input;
      this.this$0 = fragment;
      this.this$1 = binding;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int count, int after) {
      switch (this.type) {
         case 0: {
            // The changed text and the paired field's current text are passed in this order, so
            // the warning always sees both parts.
            this.this$0.updatePhoneWarning(text, this.$this_apply.getText(), this.this$1);
            SupportViewModel viewModel = this.this$0.getViewModel();
            if (text != null) {
               text.length();
            }
            viewModel.updateSubmitEnabled();
            return;
         }
         default: {
            // Argument order is reversed relative to case 0: the paired field's text comes first
            // and the changed text second.
            this.this$0.updatePhoneWarning(this.$this_apply.getText(), text, this.this$1);
            SupportViewModel viewModel = this.this$0.getViewModel();
            // Null or zero-length text counts as empty; whitespace does not.
            viewModel.setPhoneEmpty(text == null || text.length() == 0);
            viewModel.updateSubmitEnabled();
            return;
         }
      }
   }
}
