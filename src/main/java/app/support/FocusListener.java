/*
 * Focus listener for the contact inputs that shows the fragment's contact warning once focus
 * leaves. Both type branches behave the same.
 */
package app.support;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import com.dravovex.connect.databinding.ContactInfoBinding;

public final class FocusListener implements View.OnFocusChangeListener {
   public final int type;
   public final TextInputEditText $this_apply;
   public final SupportContactFragment this$0;
   public final ContactInfoBinding this$1;

   public FocusListener(TextInputEditText input, SupportContactFragment fragment, ContactInfoBinding binding, int type) {
      this.type = type;
      this.$this_apply = input;
      this.this$0 = fragment;
      this.this$1 = binding;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      switch (this.type) {
         case 0:
            // The warning is shown only when this view loses focus and the paired input
            // $this_apply is not focused either. Focus passing to the paired input therefore does
            // not raise it.
            if (!hasFocus && !this.$this_apply.isFocused()) {
               this.this$0.showContactWarning(this.this$1);
            }
            return;
         default:
            if (!hasFocus && !this.$this_apply.isFocused()) {
               this.this$0.showContactWarning(this.this$1);
            }
            return;
      }
   }
}
