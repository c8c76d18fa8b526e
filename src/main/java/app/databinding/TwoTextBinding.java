/*
 * Abstract base for a binding of two text views, firstText and secondText, which a concrete
 * subclass such as ClickableTextBinding builds and gives a setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.trackdetails.TrackDetailsViewModel;

public abstract class TwoTextBinding extends ViewDataBinding {
   public final TextView firstText;
   public final TextView secondText;
   /**
    * Left null by this class; ClickableTextBinding sets it in setViewModel.
    */
   protected TrackDetailsViewModel viewModel;

   protected TwoTextBinding(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText) {
      super(bindingComponent, root, localFieldCount);
      this.firstText = firstText;
      this.secondText = secondText;
   }

   public abstract void setViewModel(TrackDetailsViewModel viewModel);
}
