/*
 * Abstract base that holds the tone tools layout's views, including the bass, mid and treble tool
 * views and four spacing views, plus a TrackDetailsViewModel reference. The subclass supplies
 * setViewModel and the click wiring, setVariable forwards only BR.viewModel to it, and the static
 * inflate methods build a binding for the toneTools layout.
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

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.ToneAudioToolView;
import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unchecked")
public abstract class ToneToolsBinding extends ViewDataBinding {
  /**
   * The subclass attaches the reset-tweaks callback to this view.
   */
  @NonNull
  public final ImageView startIcon;

  /**
   * The subclass attaches the commit-edits callback to this view.
   */
  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ToneAudioToolView bassTool;

  @NonNull
  public final ToneAudioToolView trebleTool;

  @NonNull
  public final TextView label;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ToneAudioToolView midTool;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceBottom;

  /**
   * Set by the subclass's setViewModel and read by its onClick on each click, so it may be null
   * until a model is supplied.
   */
  protected TrackDetailsViewModel mViewModel;

  /**
   * Stores each view in its final field. Which array slot feeds which parameter is decided by the
   * subclass constructor, which must keep the same order as this parameter list.
   */
  protected ToneToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView startIcon, ImageView endIcon, ToneAudioToolView bassTool,
      ToneAudioToolView trebleTool, TextView label, View dividerView, ToneAudioToolView midTool,
      Space spaceStart, Space spaceEnd, Space spaceTop, Space spaceBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.bassTool = bassTool;
    this.trebleTool = trebleTool;
    this.label = label;
    this.dividerView = dividerView;
    this.midTool = midTool;
    this.spaceStart = spaceStart;
    this.spaceEnd = spaceEnd;
    this.spaceTop = spaceTop;
    this.spaceBottom = spaceBottom;
  }

  public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

  /**
   * Accepts only BR.viewModel and returns false otherwise. A non-null value of another type makes
   * the cast throw ClassCastException.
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
  public static ToneToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library's result is cast to ToneToolsBinding, so the binding created for
   * LayoutIds.toneTools must extend this class.
   */
  @NonNull
  @Deprecated
  public static ToneToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ToneToolsBinding) ViewDataBinding.inflateInternal(inflater, app.trackdetails.LayoutIds.toneTools, root, attachToRoot, component);
  }
}
