/*
 * Declares the shared shape of the add-video visuals binding: public final references to the
 * layout's views, a protected view model slot, and static inflate methods. Concrete subclasses
 * fill the view fields through the protected constructor and implement setViewModel. Fields marked
 * @Nullable are null in a subclass whose layout lacks that view. setVariable routes the generic
 * data-binding variable call to setViewModel.
 */
package app.ui.binding5;

import addvideo.AddVideoViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.resources2.LayoutIds;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.addvideo.ui.visuals.VisualsRecyclerView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import androidx.databinding.DataBindingUtil;

public abstract class AddVideoVisualsBinding extends ViewDataBinding {
  @Nullable
  public final Space spacerBase;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PercentSizeSpace spacerTop;

  @Nullable
  public final PercentSizeSpace spacerBottom;

  @NonNull
  public final PercentSizeSpace spacerStart;

  /**
   * Typed as Space rather than PercentSizeSpace, unlike most of the other spacers.
   */
  @Nullable
  public final Space spacerLeading;

  @Nullable
  public final PercentSizeSpace spacerEnd;

  @NonNull
  public final PercentSizeSpace spacerMiddle;

  @Nullable
  public final PercentSizeSpace spacerTrailing;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final PercentSizeSpace spacerUpper;

  @NonNull
  public final PercentSizeSpace spacerLower;

  @NonNull
  public final PercentSizeSpace spacerFooter;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PercentSizeSpace spacerBottomEnd;

  @NonNull
  public final VisualsRecyclerView visualsList;

  /**
   * Set only through a subclass's setViewModel and null until then; getViewModel returns it as it
   * stands.
   */
  protected AddVideoViewModel viewModel;

  /**
   * The parameter order differs from the field order, and subclasses pass their views
   * positionally. Any reordering here must be matched in every subclass's super call, or the casts
   * and assignments land on the wrong views.
   */
  protected AddVideoVisualsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, PercentSizeSpace spacerBottom, PercentSizeSpace spacerEnd,
      PercentSizeSpace spacerTrailing, PercentSizeSpace spacerTop, PercentSizeSpace spacerStart,
      PercentSizeSpace spacerMiddle, TextView titleText, LottieAnimationView loadingAnimation,
      TextView subtitleText, TextView statusText, PercentSizeSpace spacerUpper,
      PercentSizeSpace spacerLower, PercentSizeSpace spacerFooter, TextView actionText,
      View dividerView, PlayerView playerView, VisualsRecyclerView visualsList,
      Space spacerLeading, PercentSizeSpace spacerBottomEnd, Space spacerBase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacerBase = spacerBase;
    this.imageView = imageView;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.spacerStart = spacerStart;
    this.spacerLeading = spacerLeading;
    this.spacerEnd = spacerEnd;
    this.spacerMiddle = spacerMiddle;
    this.spacerTrailing = spacerTrailing;
    this.titleText = titleText;
    this.loadingAnimation = loadingAnimation;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.spacerUpper = spacerUpper;
    this.spacerLower = spacerLower;
    this.spacerFooter = spacerFooter;
    this.actionText = actionText;
    this.dividerView = dividerView;
    this.playerView = playerView;
    this.spacerBottomEnd = spacerBottomEnd;
    this.visualsList = visualsList;
  }

  public abstract void setViewModel(@Nullable AddVideoViewModel viewModel);

  @NonNull
  public static AddVideoVisualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddVideoVisualsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the addVideoVisuals layout id so that the data-binding framework inflates that layout
    // and builds its binding, which is then cast to this type.
    return (AddVideoVisualsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.addVideoVisuals, root, attachToRoot, component);
  }

  @Nullable
  public AddVideoViewModel getViewModel() {
    return viewModel;
  }

  /** The views under the names the fragment reads: the back arrow, the select label and the list. */
  @NonNull
  public ImageView getAddVideoBack() {
    return imageView;
  }

  @NonNull
  public TextView getAddVideoSelectLabel() {
    return titleText;
  }

  @NonNull
  public VisualsRecyclerView getAddVideoVisualRecyclerview() {
    return visualsList;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true only for the viewModel variable id. Any other id is left unapplied and reported
    // as false.
    if (app.ids2.BR.viewModel == variableId) {
      setViewModel((AddVideoViewModel) variable);
      return true;
    }
    return false;
  }
}
