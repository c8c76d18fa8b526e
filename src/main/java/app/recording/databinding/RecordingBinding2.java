/*
 * Builds the abstract binding for the main recording layout. It holds one final reference per
 * layout view and five protected model variables, and leaves the setting of those variables to a
 * subclass. The subclass constructor passes the views in, and the subclass setters store the
 * models, which the getters here return unchanged. The static inflate methods create an instance
 * by inflating LayoutIds.mainRecording through the ViewDataBinding base class and casting the
 * result to this type.
 */
package app.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.cameracommon.CameraPreviewView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton;
import com.zalsalin.sessions.recording.MainRecordingViewModel;
import com.zalsalin.sessions.recording.widget.LastTrackStepAnimationView;
import com.zalsalin.sessions.recording.widget.ThresholdAnimationView;

import app.audio.model.Track;
import app.ids2.LayoutIds;
import app.recording.screen.CounterState;
import app.recording.screen.ScreenState;
import app.recording.screen.Visibility;

/**
 * ViewDataBinding supplies inflateInternal, requestRebind, executeBindingsOn and the other calls
 * that RecordingBindingImpl2 relies on; this class adds only the typed view fields, the accessors
 * and the inflate entry points.
 */
public abstract class RecordingBinding2 extends ViewDataBinding {

    /**
     * The five model variables stay null until their setters run. RecordingBindingImpl2 writes
     * them in its setters and reads local copies of them in executeBindings, where a null model
     * yields hidden views and zero animation timings.
     */
    protected CounterState lastTrackModel;
    protected ScreenState sideModel;
    protected Track itemModel;
    protected Visibility stepModel;
    protected MainRecordingViewModel viewModel;

    /**
     * Some of these views can be null: RecordingBindingImpl2 passes null for ten of them
     * (spacerStart, spacerTwo, spacerSix, spacerEight, scrollHorizontal, spacerTwelve,
     * spacerThirteen, spacerFourteen, spacerSeventeen and spacerEighteen), so check for null
     * before using those fields.
     */
    public final PercentSizeSpace percentSpaceTop;
    public final ImageView statusIcon;
    public final Space spacerStart;
    public final Space spacerEnd;
    public final PulsingClippingButton recordButton;
    public final Space spacerBottom;
    public final LastTrackStepAnimationView lastTrackStepView;
    /**
     * This field holds the binding of the included main_audio_last_track layout rather than a
     * view. RecordingBindingImpl2 registers it as a contained binding, forwards invalidation and
     * the lifecycle owner to it, and executes it at the end of each of its own binding passes.
     */
    public final MainAudioLastTrackBinding lastTrackStepBinding;
    public final PercentSizeSpace spacerOne;
    public final PercentSizeSpace spacerTwo;
    public final PercentSizeSpace spacerThree;
    public final PercentSizeSpace spacerFour;
    public final PercentSizeSpace spacerFive;
    public final PercentSizeSpace spacerSix;
    public final ImageButton pauseButton;
    public final LottieAnimationView animationView;
    public final ImageView stepIcon;
    public final PercentSizeSpace spacerSeven;
    public final Space spacerEight;
    public final TooltipView tooltipView;
    public final CameraPreviewView cameraPreview;
    public final View overlayView;
    public final HorizontalScrollView scrollHorizontal;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final FrameLayout containerFrame;
    public final PercentSizeSpace spacerNine;
    public final TextView subtitleText;
    public final Space spacerTen;
    public final PercentSizeSpace spacerEleven;
    public final PercentSizeSpace spacerTwelve;
    public final ImageButton stopButton;
    public final Space spacerThirteen;
    public final ThresholdAnimationView thresholdView;
    public final PercentSizeSpace spacerFourteen;
    public final PercentSizeSpace spacerFifteen;
    public final Space spacerSixteen;
    public final PercentSizeSpace spacerSeventeen;
    public final PercentSizeSpace spacerEighteen;
    public final Space spacerNineteen;
    public final PercentSizeSpace spacerTwenty;


    /**
     * _localFieldCount is forwarded to ViewDataBinding; RecordingBindingImpl2 passes 1, matching
     * the single localFieldId it handles in onFieldChange.
     */
    protected RecordingBinding2(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        PercentSizeSpace percentSpaceTop,
        ImageView statusIcon,
        Space spacerStart,
        Space spacerEnd,
        PulsingClippingButton recordButton,
        Space spacerBottom,
        LastTrackStepAnimationView lastTrackStepView,
        MainAudioLastTrackBinding lastTrackStepBinding,
        PercentSizeSpace spacerOne,
        PercentSizeSpace spacerTwo,
        PercentSizeSpace spacerThree,
        PercentSizeSpace spacerFour,
        PercentSizeSpace spacerFive,
        PercentSizeSpace spacerSix,
        ImageButton pauseButton,
        LottieAnimationView animationView,
        ImageView stepIcon,
        PercentSizeSpace spacerSeven,
        Space spacerEight,
        TooltipView tooltipView,
        CameraPreviewView cameraPreview,
        View overlayView,
        HorizontalScrollView scrollHorizontal,
        ScrollView scrollView,
        TextView titleText,
        FrameLayout containerFrame,
        PercentSizeSpace spacerNine,
        TextView subtitleText,
        Space spacerTen,
        PercentSizeSpace spacerEleven,
        PercentSizeSpace spacerTwelve,
        ImageButton stopButton,
        Space spacerThirteen,
        ThresholdAnimationView thresholdView,
        PercentSizeSpace spacerFourteen,
        PercentSizeSpace spacerFifteen,
        Space spacerSixteen,
        PercentSizeSpace spacerSeventeen,
        PercentSizeSpace spacerEighteen,
        Space spacerNineteen,
        PercentSizeSpace spacerTwenty
    ) {
        // The view parameters are stored exactly as given, with no null checks, so a null argument
        // leaves the matching field null for the binding's whole lifetime.
        super( _bindingComponent, _root, _localFieldCount);
        this.percentSpaceTop = percentSpaceTop;
        this.statusIcon = statusIcon;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.recordButton = recordButton;
        this.spacerBottom = spacerBottom;
        this.lastTrackStepView = lastTrackStepView;
        this.lastTrackStepBinding = lastTrackStepBinding;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.spacerFour = spacerFour;
        this.spacerFive = spacerFive;
        this.spacerSix = spacerSix;
        this.pauseButton = pauseButton;
        this.animationView = animationView;
        this.stepIcon = stepIcon;
        this.spacerSeven = spacerSeven;
        this.spacerEight = spacerEight;
        this.tooltipView = tooltipView;
        this.cameraPreview = cameraPreview;
        this.overlayView = overlayView;
        this.scrollHorizontal = scrollHorizontal;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.containerFrame = containerFrame;
        this.spacerNine = spacerNine;
        this.subtitleText = subtitleText;
        this.spacerTen = spacerTen;
        this.spacerEleven = spacerEleven;
        this.spacerTwelve = spacerTwelve;
        this.stopButton = stopButton;
        this.spacerThirteen = spacerThirteen;
        this.thresholdView = thresholdView;
        this.spacerFourteen = spacerFourteen;
        this.spacerFifteen = spacerFifteen;
        this.spacerSixteen = spacerSixteen;
        this.spacerSeventeen = spacerSeventeen;
        this.spacerEighteen = spacerEighteen;
        this.spacerNineteen = spacerNineteen;
        this.spacerTwenty = spacerTwenty;
    }

    /**
     * Each implementation stores the value, marks its own dirty bit and schedules a rebind; the
     * views change later, in executeBindings, not inside the setter.
     */
    public abstract void setLastTrackModel(CounterState lastTrackModel);


    public abstract void setItemModel(Track itemModel);


    public abstract void setStepModel(Visibility stepModel);


    public abstract void setSideModel(ScreenState sideModel);


    public abstract void setViewModel(MainRecordingViewModel viewModel);

    /**
     * Each getter returns the stored value as last set, without a rebind, and returns null before
     * the matching setter has run.
     */
    public CounterState getLastTrackModel() {
        return lastTrackModel;
    }

    public Track getItemModel() {
        return itemModel;
    }

    public Visibility getStepModel() {
        return stepModel;
    }

    public ScreenState getSideModel() {
        return sideModel;
    }

    public MainRecordingViewModel getViewModel() {
        return viewModel;
    }


    /**
     * Supplies DataBindingUtil.getDefaultComponent() as the component and otherwise delegates
     * unchanged to the four-argument overload.
     */
    public static RecordingBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes that the binding created for LayoutIds.mainRecording is a
     * RecordingBinding2; if the layout maps to a different binding class, the cast throws
     * ClassCastException.
     */
    @Deprecated
    public static RecordingBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ((RecordingBinding2)inflateInternal(inflater, LayoutIds.mainRecording, root, attachToRoot, component));
    }
}
