package app.support;

import app.common.TextWatcherAdapter;

/**
 * Type 0 stores the subject, 1 the description, any other type the notes; null text stores null.
 */
public final class FormTextWatcher extends TextWatcherAdapter {
   public final int type;
   public final SupportFragment this$0;

   public FormTextWatcher(SupportFragment fragment, int type) {
      this.type = type;
      this.this$0 = fragment;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int count, int after) {
      String value = null;
      switch (this.type) {
         case 0: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            viewModel.subject = text != null ? text.toString() : value;
            viewModel.updateSubmitState();
            return;
         }
         case 1: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            viewModel.description = text != null ? text.toString() : value;
            viewModel.updateSubmitState();
            return;
         }
         default: {
            // Notes do not recompute the submit state, so they never affect whether the form can
            // be sent.
            this.this$0.getViewModel().notes = text != null ? text.toString() : value;
            return;
         }
      }
   }
}
