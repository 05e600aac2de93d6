package app.support;

import app.common.TextWatcherAdapter;

/**
 * Type 0 stores the general enquiry, 1 the suggestion, any other type the steps to reproduce;
 * null text stores null.
 */
public final class FormTextWatcher extends TextWatcherAdapter {
   public final int type;
   public final SupportContactFragment this$0;

   public FormTextWatcher(SupportContactFragment fragment, int type) {
      this.type = type;
      this.this$0 = fragment;
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int count, int after) {
      String value = null;
      switch (this.type) {
         case 0: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            viewModel.setGeneralText(text != null ? text.toString() : value);
            viewModel.updateSubmitEnabled();
            return;
         }
         case 1: {
            SupportViewModel viewModel = this.this$0.getViewModel();
            viewModel.setSuggestionsText(text != null ? text.toString() : value);
            viewModel.updateSubmitEnabled();
            return;
         }
         default: {
            // Steps to reproduce do not recompute the submit state, so they never affect whether the form can
            // be sent.
            this.this$0.getViewModel().setOrderText(text != null ? text.toString() : value);
            return;
         }
      }
   }
}
