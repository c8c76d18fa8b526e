/*
 * Abstract binding for the tooltip layout. It exposes the anchor view and the TooltipView, and it
 * holds one TooltipViewModel variable. Subclasses implement setViewModel, and setVariable forwards
 * the generic variable id to it. The inflate methods build the binding from LayoutIds.tooltip.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;

import app.ids2.LayoutIds;
import tooltip.TooltipViewModel;

public abstract class TooltipBinding extends ViewDataBinding {

  public final View anchorView;

  public final TooltipView tooltip;

  /**
   * Written only by setViewModel, and read by subclasses when the tooltip is tapped.
   */
  protected TooltipViewModel viewModel;

  /**
   * anchorView is a plain View, and tooltip is the clickable TooltipView.
   */
  protected TooltipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorView, TooltipView tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.tooltip = tooltip;
  }

  public abstract void setViewModel(TooltipViewModel viewModel);

  /**
   * Returns null until a model has been set.
   */
  public TooltipViewModel getViewModel() {
    return viewModel;
  }

  /** Sets the layout's viewModel variable by its id; other ids are not this layout's. */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (app.ids2.BR.viewModel != variableId) {
      return false;
    }
    // A matching id with an object that is not a TooltipViewModel throws ClassCastException here.
    setViewModel((TooltipViewModel) variable);
    return true;
  }

  public static TooltipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TooltipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    // This overload performs the inflation, and the overload without a component delegates to it
    // using the default component.
    return inflateInternal(inflater, LayoutIds.tooltip, parent, attachToParent, bindingComponent);
  }
}
