/*
 * Abstract data-binding holder for the percent-size layout. It exposes the layout's spacers, text
 * views, images and scroll view as final fields, and it holds one CysaFenInfoViewModel variable.
 * Concrete subclasses pass the view references through the constructor and implement setViewModel.
 * setVariable routes the generic variable id to setViewModel. The static inflate methods inflate
 * CommonIds.percentSizeLayout and return the binding created for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.audio.tweaksinfo.CysaFenInfoViewModel;
import app.fragment.CommonIds;

public abstract class PercentSizeBinding extends ViewDataBinding {
  public final PercentSizeSpace bottomSpace;

  public final ImageView actionIconView;

  public final PercentSizeSpace endSpace;

  public final PercentSizeSpace footerSpace;

  public final PercentSizeSpace headerSpace;

  public final ImageView iconView;

  public final PercentSizeSpace leftSpace;

  public final PercentSizeSpace middleSpace;

  public final ScrollView scrollView;

  public final PercentSizeSpace rightSpace;

  public final PercentSizeSpace startSpace;

  public final TextView subtitleView;

  public final PercentSizeSpace topSpace;

  public final TextView titleView;

  public final TextView valueView;

  /**
   * Set only through setViewModel. Click handling in the subclasses reads it at click time and
   * does nothing while it is null.
   */
  protected CysaFenInfoViewModel viewModel;

  /**
   * Parameter order differs from field order, so sourceView ends up in scrollView. footerSpace may
   * be null when the layout variant has no footer spacer.
   */
  protected PercentSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PercentSizeSpace bottomSpace, PercentSizeSpace leftSpace, TextView subtitleView,
      TextView titleView, ImageView actionIconView, TextView valueView, ImageView iconView,
      PercentSizeSpace endSpace, PercentSizeSpace middleSpace, PercentSizeSpace rightSpace,
      PercentSizeSpace startSpace, PercentSizeSpace topSpace, ScrollView sourceView,
      PercentSizeSpace footerSpace, PercentSizeSpace headerSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.leftSpace = leftSpace;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.actionIconView = actionIconView;
    this.valueView = valueView;
    this.iconView = iconView;
    this.endSpace = endSpace;
    this.middleSpace = middleSpace;
    this.rightSpace = rightSpace;
    this.startSpace = startSpace;
    this.scrollView = sourceView;
    this.topSpace = topSpace;
    this.footerSpace = footerSpace;
    this.headerSpace = headerSpace;
  }

  public abstract void setViewModel(CysaFenInfoViewModel viewModel);

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any other id, which tells the caller that this layout has no such
    // variable. A matching id with an object of another type fails at the cast.
    if (app.ids2.BR.viewModel != variableId) {
      return false;
    }
    setViewModel((CysaFenInfoViewModel) variable);
    return true;
  }

  public static PercentSizeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates using the default binding component held by DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PercentSizeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    // This overload does the actual inflation, and the three-argument version routes through it.
    return inflateInternal(inflater, CommonIds.percentSizeLayout, parent, attachToParent, bindingComponent);
  }
}
