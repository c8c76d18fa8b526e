/*
 * Abstract base that holds the recycler panel layout's views and the TrackDetailsViewModel
 * reference that subclasses fill. setVariable routes the BR.viewModel variable to the subclass's
 * setViewModel. The static inflate methods create a binding for the recyclerPanel layout through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trackdetails.TrackDetailsViewModel;
import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unchecked")
public abstract class RecyclerPanelBinding extends ViewDataBinding {
  @NonNull
  public final View panelView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Written by the subclass's setViewModel and may be null. LinearRecyclerPanelBinding stores it
   * but never reads it.
   */
  protected TrackDetailsViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the subclass in this document passes
   * 0.
   */
  protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View panelView, TextView titleText, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panelView = panelView;
    this.titleText = titleText;
    this.recyclerList = recyclerList;
  }

  public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

  /**
   * Returns false for any other id, telling the caller the variable was not used. A non-null value
   * that is not a TrackDetailsViewModel makes the cast throw ClassCastException, while null is
   * passed through.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (app.ids2.BR.viewModel != variableId) {
      return false;
    }
    setViewModel((TrackDetailsViewModel) variable);
    return true;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library's result is cast to RecyclerPanelBinding, so the binding created for
   * LayoutIds.recyclerPanel must extend this class or the cast throws.
   */
  @NonNull
  @Deprecated
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RecyclerPanelBinding) ViewDataBinding.inflateInternal(inflater, app.trackdetails.LayoutIds.recyclerPanel, root, attachToRoot, component);
  }
}
