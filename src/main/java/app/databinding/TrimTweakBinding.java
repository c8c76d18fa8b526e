/*
 * Abstract base that holds the trim tweak layout's views (two icons, divider, two spaces, label
 * and the trim tweak view) and a TrackDetailsViewModel reference. The subclass supplies
 * setViewModel and the click wiring, setVariable forwards only BR.viewModel to it, and the static
 * inflate methods create a binding for the trimTweak layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.TrackDetailsViewModel;

import com.zalsalin.sessions.trackdetails.TrimTweakView;
import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unchecked")
public abstract class TrimTweakBinding extends ViewDataBinding {
  /**
   * The subclass attaches the reset-tweaks callback to this icon.
   */
  @NonNull
  public final ImageView leftIcon;

  /**
   * The subclass attaches the commit-edits callback to this icon.
   */
  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Space startSpace;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final TextView label;

  @NonNull
  public final TrimTweakView trimTweak;

  /**
   * Set by the subclass's setViewModel and read by its onClick on each click; it stays null until
   * a model is supplied.
   */
  protected TrackDetailsViewModel mViewModel;

  /**
   * The subclass passes array slots in this parameter order. The divider is third here although
   * its slot is 6, so a change to the list must be mirrored there.
   */
  protected TrimTweakBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, View dividerView, Space startSpace, Space endSpace,
      TextView label, TrimTweakView trimTweak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.dividerView = dividerView;
    this.startSpace = startSpace;
    this.endSpace = endSpace;
    this.label = label;
    this.trimTweak = trimTweak;
  }

  public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

  /**
   * Ids other than BR.viewModel return false. A non-null value that is not a TrackDetailsViewModel
   * makes the cast throw ClassCastException.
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
  public static TrimTweakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to TrimTweakBinding, so the binding created for LayoutIds.trimTweak must
   * extend this class.
   */
  @NonNull
  @Deprecated
  public static TrimTweakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (TrimTweakBinding) ViewDataBinding.inflateInternal(inflater, app.trackdetails.LayoutIds.trimTweak, root, attachToRoot, component);
  }
}
