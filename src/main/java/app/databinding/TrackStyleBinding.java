/*
 * Abstract base that holds the track style layout's views (three images, title, subtitle, style
 * list and divider) and a TrackDetailsViewModel reference. The subclass supplies setViewModel and
 * the click wiring, setVariable forwards BR.viewModel to it, and the static inflate methods build
 * a binding for the trackStyle layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.TrackDetailsViewModel;

import com.zalsalin.sessions.trackdetails.StyleRecyclerView;
import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unchecked")
public abstract class TrackStyleBinding extends ViewDataBinding {
  /**
   * The subclass makes this image open audio tweak info when clicked.
   */
  @NonNull
  public final ImageView coverImage;

  /**
   * The subclass makes this image reset tweaks when clicked.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * The subclass makes this image commit edits when clicked.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StyleRecyclerView styleList;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerView;

  /**
   * Set through setViewModel and read by the subclass's onClick at click time; it may be null.
   */
  protected TrackDetailsViewModel mViewModel;

  /**
   * The subclass passes array slots in this parameter order, not in index order, so a change here
   * must be mirrored in its constructor.
   */
  protected TrackStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, ImageView iconImage, ImageView badgeImage, TextView titleText,
      StyleRecyclerView styleList, TextView subtitleText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.styleList = styleList;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

  /**
   * Accepts only BR.viewModel and returns false for any other id. A wrongly typed non-null value
   * makes the cast throw.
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
  public static TrackStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to TrackStyleBinding, so the binding created for LayoutIds.trackStyle must
   * extend this class.
   */
  @NonNull
  @Deprecated
  public static TrackStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (TrackStyleBinding) ViewDataBinding.inflateInternal(inflater, app.trackdetails.LayoutIds.trackStyle, root, attachToRoot, component);
  }
}
