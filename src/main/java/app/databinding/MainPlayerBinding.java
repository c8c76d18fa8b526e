/*
 * Holds typed references to the views of the track details player layout, so callers reach views
 * through fields instead of lookups. The static inflate methods inflate the layout by its id and
 * cast the result to this type. A concrete subclass supplies the views through the constructor and
 * implements setViewModel. The getters at the end expose some fields under the details screen's
 * own names, so each getter and its field always return the same object. Two fields hold nested
 * bindings rather than views: titleAndArtistBinding and use3dSpatials.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.trackdetails.LayoutIds;
import app.trackdetails.TrackDetailsViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.CircleMaskView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization.AudioVisualizationView;

/**
 * ViewDataBinding supplies inflateInternal, rebinding and the root handling; this class adds only
 * view references, the view model field and name aliases.
 */
public abstract class MainPlayerBinding extends ViewDataBinding {
   /**
    * Every field is public and final, set once in the constructor from the matching parameter and
    * never reassigned.
    */
   public final View bottomContent;
   public final LottieAnimationView lottieTest;
   public final TooltipView tooltipBuffering;
   public final AudioVisualizationView audioVisualizationView;
   /**
    * Space views take up layout room but draw nothing, so the Space fields here carry position and
    * size but show no content.
    */
   public final Space backgroundCenterGuide;
   public final Space bottomGuide;
   /**
    * This is a nested binding rather than a view; in its ClickableTextBinding form, taps on its
    * two texts reach whatever view model its own setViewModel received.
    */
   public final TwoTextBinding titleAndArtistBinding;
   public final Space centerGuide;
   public final CircleMaskView circleMaskView;
   public final ConstraintLayout constraintLayout;
   public final TextView dropDownRecordView;
   public final TooltipView tooltipBufferingSlow;
   public final TextView infoText;
   public final Space dropDown100Guide;
   public final TextView labelText;
   public final ImageView gradientView;
   public final TooltipView tooltipDuration;
   public final Space endGuide;
   public final Space endGuide10;
   public final Space endGuide50;
   public final Space endGuide75;
   public final TooltipView tooltipDuration50;
   public final ImageView iconView;
   public final MotionLayout motionLayout;
   public final ImageView nextSkip;
   public final PlayerView playerView;
   public final Space progressStartGuide;
   public final Space progressStartGuide5;
   public final Space seekGestureEndGuide;
   public final Space seekGestureEndGuide50;
   public final Space seekGestureEndGuide80;
   public final Space seekGestureStartGuide;
   public final Space seekGestureStartGuide5;
   public final Space seekGestureStartGuide50;
   public final Space seekGestureStartGuide85;
   public final SeekBar seekbar;
   public final Space startGuide;
   public final View contentDividerTop;
   public final Space statusBottomSpace;
   public final TooltipView tooltipDuration80;
   public final Space seekGestureStartGuide90;
   public final Space topBarBottomGuide;
   public final Space topBarTopGuide;
   public final Space topGuide;
   public final ImageView tempo;
   public final Space upperGuide;
   public final ImageView thumbnailView;
   public final TooltipView tooltipDuration95;
   public final TooltipView tooltipView;
   public final TextView titleText;
   /**
    * This is a nested binding typed LottieSwitchBinding, not a view, and getHeader returns it.
    */
   public final LottieSwitchBinding use3dSpatials;
   public final Space verticalCenterGuide;
   /**
    * visualizationBottomBackground, visualizationView and tweakContainer are FrameLayouts, so code
    * can add child views to them at run time.
    */
   public final FrameLayout visualizationBottomBackground;
   public final View visualizationBottomLine;
   public final FrameLayout visualizationView;
   /** The track details screen's tooltips, buttons and the tool panel container. */
   public final TooltipView exportingTooltip;
   public final TooltipView fileSizeTooltip;
   public final TooltipView waveformTooltip;
   public final TooltipView controlsTooltip;
   public final TooltipView styleTooltip;
   public final TooltipView noiseReductionTooltip;
   public final TooltipView optionsTooltip;
   public final ImageView shareButton;
   public final ImageView favoriteButton;
   public final ImageView moreButton;
   public final ImageView trackDetailsPlayButton;
   public final FrameLayout tweakContainer;
   /**
    * playbackView and controlsBackground are typed only as View, so callers get no widget-specific
    * methods without a cast.
    */
   public final View playbackView;
   public final View controlsBackground;
   /**
    * Nothing in this class assigns it, so it stays null until a subclass stores a model.
    */
   protected TrackDetailsViewModel viewModel;

   /**
    * Parameters arrive in the order the fields are declared, and each is stored unchanged; a wrong
    * argument order in a subclass would silently swap views of the same type, such as two Space
    * guides or two TooltipViews.
    */
   protected MainPlayerBinding(Object bindingComponent, View root, int localFieldCount, View bottomContent, LottieAnimationView lottieTest, TooltipView tooltipBuffering, AudioVisualizationView audioVisualizationView, Space backgroundCenterGuide, Space bottomGuide, TwoTextBinding titleAndArtistBinding, Space centerGuide, CircleMaskView circleMaskView, ConstraintLayout constraintLayout, TextView dropDownRecordView, TooltipView tooltipBufferingSlow, TextView infoText, Space dropDown100Guide, TextView labelText, ImageView gradientView, TooltipView tooltipDuration, Space endGuide, Space endGuide10, Space endGuide50, Space endGuide75, TooltipView tooltipDuration50, ImageView iconView, MotionLayout motionLayout, ImageView nextSkip, PlayerView playerView, Space progressStartGuide, Space progressStartGuide5, Space seekGestureEndGuide, Space seekGestureEndGuide50, Space seekGestureEndGuide80, Space seekGestureStartGuide, Space seekGestureStartGuide5, Space seekGestureStartGuide50, Space seekGestureStartGuide85, SeekBar seekbar, Space startGuide, View contentDividerTop, Space statusBottomSpace, TooltipView tooltipDuration80, Space seekGestureStartGuide90, Space topBarBottomGuide, Space topBarTopGuide, Space topGuide, ImageView tempo, Space upperGuide, ImageView thumbnailView, TooltipView tooltipDuration95, TooltipView tooltipView, TextView titleText, LottieSwitchBinding use3dSpatials, Space verticalCenterGuide, FrameLayout visualizationBottomBackground, View visualizationBottomLine, FrameLayout visualizationView, TooltipView exportingTooltip, TooltipView fileSizeTooltip, TooltipView waveformTooltip, TooltipView controlsTooltip, TooltipView styleTooltip, TooltipView noiseReductionTooltip, TooltipView optionsTooltip, ImageView shareButton, ImageView favoriteButton, ImageView moreButton, ImageView trackDetailsPlayButton, FrameLayout tweakContainer, View playbackView, View controlsBackground) {
      // localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
      super(bindingComponent, root, localFieldCount);
      this.bottomContent = bottomContent;
      this.lottieTest = lottieTest;
      this.tooltipBuffering = tooltipBuffering;
      this.audioVisualizationView = audioVisualizationView;
      this.backgroundCenterGuide = backgroundCenterGuide;
      this.bottomGuide = bottomGuide;
      this.titleAndArtistBinding = titleAndArtistBinding;
      this.centerGuide = centerGuide;
      this.circleMaskView = circleMaskView;
      this.constraintLayout = constraintLayout;
      this.dropDownRecordView = dropDownRecordView;
      this.tooltipBufferingSlow = tooltipBufferingSlow;
      this.infoText = infoText;
      this.dropDown100Guide = dropDown100Guide;
      this.labelText = labelText;
      this.gradientView = gradientView;
      this.tooltipDuration = tooltipDuration;
      this.endGuide = endGuide;
      this.endGuide10 = endGuide10;
      this.endGuide50 = endGuide50;
      this.endGuide75 = endGuide75;
      this.tooltipDuration50 = tooltipDuration50;
      this.iconView = iconView;
      this.motionLayout = motionLayout;
      this.nextSkip = nextSkip;
      this.playerView = playerView;
      this.progressStartGuide = progressStartGuide;
      this.progressStartGuide5 = progressStartGuide5;
      this.seekGestureEndGuide = seekGestureEndGuide;
      this.seekGestureEndGuide50 = seekGestureEndGuide50;
      this.seekGestureEndGuide80 = seekGestureEndGuide80;
      this.seekGestureStartGuide = seekGestureStartGuide;
      this.seekGestureStartGuide5 = seekGestureStartGuide5;
      this.seekGestureStartGuide50 = seekGestureStartGuide50;
      this.seekGestureStartGuide85 = seekGestureStartGuide85;
      this.seekbar = seekbar;
      this.startGuide = startGuide;
      this.contentDividerTop = contentDividerTop;
      this.statusBottomSpace = statusBottomSpace;
      this.tooltipDuration80 = tooltipDuration80;
      this.seekGestureStartGuide90 = seekGestureStartGuide90;
      this.topBarBottomGuide = topBarBottomGuide;
      this.topBarTopGuide = topBarTopGuide;
      this.topGuide = topGuide;
      this.tempo = tempo;
      this.upperGuide = upperGuide;
      this.thumbnailView = thumbnailView;
      this.tooltipDuration95 = tooltipDuration95;
      this.tooltipView = tooltipView;
      this.titleText = titleText;
      this.use3dSpatials = use3dSpatials;
      this.verticalCenterGuide = verticalCenterGuide;
      this.visualizationBottomBackground = visualizationBottomBackground;
      this.visualizationBottomLine = visualizationBottomLine;
      this.visualizationView = visualizationView;
      this.exportingTooltip = exportingTooltip;
      this.fileSizeTooltip = fileSizeTooltip;
      this.waveformTooltip = waveformTooltip;
      this.controlsTooltip = controlsTooltip;
      this.styleTooltip = styleTooltip;
      this.noiseReductionTooltip = noiseReductionTooltip;
      this.optionsTooltip = optionsTooltip;
      this.shareButton = shareButton;
      this.favoriteButton = favoriteButton;
      this.moreButton = moreButton;
      this.trackDetailsPlayButton = trackDetailsPlayButton;
      this.tweakContainer = tweakContainer;
      this.playbackView = playbackView;
      this.controlsBackground = controlsBackground;
   }

   /**
    * With attachToRoot true the inflated view is added to root; with false, root only supplies
    * layout params and may be null.
    */
   public static MainPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // Uses the app-wide default DataBindingComponent from DataBindingUtil, which is null unless
      // one was set.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Takes the component as an untyped Object and passes it straight to inflateInternal.
    */
   @Deprecated
   public static MainPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast holds only while LayoutIds.mainPlayer names the layout this binding
      // class belongs to; otherwise it throws ClassCastException.
      return (MainPlayerBinding)inflateInternal(inflater, LayoutIds.mainPlayer, root, attachToRoot, component);
   }

   /**
    * Abstract, so the concrete subclass decides how the model reaches the views; the viewModel
    * field is where it can keep it.
    */
   public abstract void setViewModel(TrackDetailsViewModel viewModel);

   // The details screen's names for the views above.

   public PlayerView getTrackDetailsPlayer() {
      // Returns the playerView field itself, so work done through either name affects one view.
      return playerView;
   }

   public AudioVisualizationView getTrackDetailsAudioVisualizationView() {
      // Returns audioVisualizationView; the FrameLayout named visualizationView is a separate
      // view.
      return audioVisualizationView;
   }

   public SeekBar getTweakSeekBar() {
      // The seekbar field is the only SeekBar in this binding, so the tweak seek bar and seekbar
      // are the same widget.
      return seekbar;
   }

   public TextView getElapsedTimeText() {
      // Elapsed time is shown by the dropDownRecordView field, and renaming either side must keep
      // this mapping.
      return dropDownRecordView;
   }

   public TextView getDurationText() {
      // Duration is shown by the labelText field.
      return labelText;
   }

   /** The top bar: track name, date and the enhancement switch. */
   public LottieSwitchBinding getHeader() {
      // Returns the use3dSpatials nested binding, not a view.
      return use3dSpatials;
   }

   public TwoTextBinding getTrackInfo() {
      // This is the same nested binding as titleAndArtistBinding.
      return titleAndArtistBinding;
   }

   /** The enhancement icon; a tap turns the enhancement on or off. */
   public ImageView getEnhanceLabel() {
      // Returns the nextSkip field.
      return nextSkip;
   }

   /** The animation LottieVisibilityObserver shows and hides; null where the layout has none. */
   public LottieAnimationView getLottieView() {
      return lottieTest;
   }
}
