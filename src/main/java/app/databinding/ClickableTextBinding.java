/*
 * Connects a two-text layout to a TrackDetailsViewModel so that taps on the first and second text
 * reach its event relay's onFirstTextClick and onSecondTextClick. The constructor maps the views,
 * creates one click listener per text and marks all bindings dirty. executeBindings then attaches
 * both listeners. Because onClick reads the view model at tap time, setViewModel only has to store
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.events.EventRelay;
import app.ids2.BR;
import app.trackdetails.TrackDetailsViewModel;
import app.ui.binding2.ViewUtils;

public class ClickableTextBinding extends TwoTextBinding implements ClickListener.ClickHandler {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds = null;
   private long dirtyFlags;
   private final View.OnClickListener firstClickListener;
   private final ConstraintLayout rootLayout;
   private final View.OnClickListener secondClickListener;

   public ClickableTextBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings finds three views: index 0 is the root layout, 1 is the first text and 2 is
      // the second.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
   }

   private ClickableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // No observable local fields are tracked.
      super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2]);
      this.dirtyFlags = -1L;
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.firstText.setTag(null);
      this.secondText.setTag(null);
      this.setRootTag(root);
      // Ids 2 and 1 match the two branches of onClick.
      this.secondClickListener = new ClickListener(this, 2);
      this.firstClickListener = new ClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 2 is the only flag executeBindings acts on, and it attaches the click listeners.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public void setViewModel(TrackDetailsViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         // Bit 1 marks a view model change, and binding has nothing to update for it.
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }

   // Source id 1 belongs to the first text, 2 to the second one.
   @Override
   public final void onClick(int sourceId, View view) {
      // Any other id is ignored, and a null view model or relay makes the tap a no-op.
      if (sourceId != 1) {
         if (sourceId != 2) {
            return;
         }

         TrackDetailsViewModel currentViewModel = this.viewModel;
         if (currentViewModel != null) {
            EventRelay relay = currentViewModel.getTopBarManagerValue();
            if (relay != null) {
               relay.onSecondTextClick();
            }
         }
      } else {
         TrackDetailsViewModel currentViewModel = this.viewModel;
         if (currentViewModel != null) {
            EventRelay relay = currentViewModel.getTopBarManagerValue();
            if (relay != null) {
               relay.onFirstTextClick();
            }
         }
      }
   }

   @Override
   protected void executeBindings() {
      long flags;
      synchronized(this) {
         // Flags are read and cleared under the lock, so flags set while binding runs wait for the
         // next pass.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      if ((flags & 2L) != 0L) {
         ViewUtils.setClickListener(this.firstText, this.firstClickListener);
         ViewUtils.setClickListener(this.secondText, this.secondClickListener);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // This is true even when only bit 1 is set.
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }
}
