/*
 * Holds direct references to each view of the recording fragment layout along with six bindable
 * variables, and routes variables set by id to typed setters. Callers get an instance from
 * inflate, which passes the layout id to the data binding runtime. They then supply the view model
 * and presenters through setVariable or the typed setters. The setters are abstract, so a concrete
 * subclass decides how each value is stored and rebound. The getters here only read the protected
 * fields.
 */
package app.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.ids2.LayoutIds;
import app.audio.model.Track;
import app.recording.screen.CounterState;
import app.recording.screen.ScreenState;
import app.recording.screen.Visibility;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization.AudioVisualizationView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton;
import com.zalsalin.sessions.recording.MainRecordingViewModel;
import com.zalsalin.sessions.recording.widget.LastTrackStepAnimationView;
import com.zalsalin.sessions.recording.widget.ThresholdAnimationView;

public abstract class RecordingFragmentBinding extends ViewDataBinding {
    public final PercentSizeSpace topSpacer;
    public final Space bottomSpacer;
    public final Space startSpacer;
    public final PulsingClippingButton recordButton;
    public final Space endSpacer;
    public final FrameLayout lastTrackContainer;
    public final PercentSizeSpace leftGuide;
    public final PercentSizeSpace rightGuide;
    public final LastTrackStepAnimationView lastTrackAnimation;
    /**
     * A binding for an included layout rather than a plain view, so that layout's own views are
     * reached through this object.
     */
    public final MainAudioLastTrackBinding stepIndicator;
    public final PercentSizeSpace guideStart;
    public final PercentSizeSpace guideEnd;
    public final PercentSizeSpace guideTop;
    public final PercentSizeSpace guideBottom;
    public final PercentSizeSpace guideCenter;
    public final PercentSizeSpace guideInner;
    public final PercentSizeSpace guideOuter;
    public final ImageButton libraryButton;
    public final LottieAnimationView animationView;
    public final ImageView iconView;
    public final PercentSizeSpace footerSpacer;
    public final Space headerSpacer;
    public final TooltipView tooltipView;
    public final View introBackground;
    public final FrameLayout thresholdContainer;
    public final TextView statusText;
    public final ScrollView scrollView;
    public final AudioVisualizationView visualizationView;
    public final PercentSizeSpace vizTop;
    public final PercentSizeSpace vizBottom;
    public final ImageButton settingsButton;
    public final Space menuSpacer;
    public final ThresholdAnimationView thresholdAnimationView;
    public final Space thresholdSpacer;
    public final Space bottomBarSpacer;
    public final PercentSizeSpace bottomBarGuide;
    public final Space topBarSpacer;
    public final PercentSizeSpace topBarGuide;
    /**
     * Variables that the layout's expressions use. Nothing in this class assigns them; the getters
     * below return them as they stand.
     */
    protected ScreenState meterPresenter;
    protected MainRecordingViewModel viewModel;
    protected Visibility leftPresenter;
    protected Visibility rightPresenter;
    protected CounterState trackPresenter;
    protected Track settings;

    /**
     * localFieldCount tells the base binding how many observable fields the subclass tracks. The
     * view arguments arrive in a fixed order. Some are stored under other names: recordContainer,
     * closeButton, divider, menuButton and thresholdAnimation become lastTrackContainer,
     * libraryButton, introBackground, settingsButton and thresholdAnimationView.
     */
    protected RecordingFragmentBinding(Object component, View rootView, int localFieldCount,
                                      PercentSizeSpace topSpacer, Space bottomSpacer, Space startSpacer,
                                      PulsingClippingButton recordButton, Space endSpacer,
                                      FrameLayout recordContainer, PercentSizeSpace leftGuide,
                                      PercentSizeSpace rightGuide, LastTrackStepAnimationView lastTrackAnimation,
                                      MainAudioLastTrackBinding stepIndicator, PercentSizeSpace guideStart,
                                      PercentSizeSpace guideEnd, PercentSizeSpace guideTop,
                                      PercentSizeSpace guideBottom, PercentSizeSpace guideCenter,
                                      PercentSizeSpace guideInner, PercentSizeSpace guideOuter,
                                      ImageButton closeButton, LottieAnimationView animationView,
                                      ImageView iconView, PercentSizeSpace footerSpacer,
                                      Space headerSpacer, TooltipView tooltipView, View divider,
                                      FrameLayout thresholdContainer, TextView statusText,
                                      ScrollView scrollView, AudioVisualizationView visualizationView,
                                      PercentSizeSpace vizTop, PercentSizeSpace vizBottom,
                                      ImageButton menuButton, Space menuSpacer,
                                      ThresholdAnimationView thresholdAnimation, Space thresholdSpacer,
                                      Space bottomBarSpacer, PercentSizeSpace bottomBarGuide,
                                      Space topBarSpacer, PercentSizeSpace topBarGuide) {
        // The base constructor must run first. The assignments that follow only copy references
        // and inflate nothing.
        super(component, rootView, localFieldCount);
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.startSpacer = startSpacer;
        this.recordButton = recordButton;
        this.endSpacer = endSpacer;
        this.lastTrackContainer = recordContainer;
        this.leftGuide = leftGuide;
        this.rightGuide = rightGuide;
        this.lastTrackAnimation = lastTrackAnimation;
        this.stepIndicator = stepIndicator;
        this.guideStart = guideStart;
        this.guideEnd = guideEnd;
        this.guideTop = guideTop;
        this.guideBottom = guideBottom;
        this.guideCenter = guideCenter;
        this.guideInner = guideInner;
        this.guideOuter = guideOuter;
        this.libraryButton = closeButton;
        this.animationView = animationView;
        this.iconView = iconView;
        this.footerSpacer = footerSpacer;
        this.headerSpacer = headerSpacer;
        this.tooltipView = tooltipView;
        this.introBackground = divider;
        this.thresholdContainer = thresholdContainer;
        this.statusText = statusText;
        this.scrollView = scrollView;
        this.visualizationView = visualizationView;
        this.vizTop = vizTop;
        this.vizBottom = vizBottom;
        this.settingsButton = menuButton;
        this.menuSpacer = menuSpacer;
        this.thresholdAnimationView = thresholdAnimation;
        this.thresholdSpacer = thresholdSpacer;
        this.bottomBarSpacer = bottomBarSpacer;
        this.bottomBarGuide = bottomBarGuide;
        this.topBarSpacer = topBarSpacer;
        this.topBarGuide = topBarGuide;
    }

    /**
     * Uses the default data binding component. When attachToParent is true the root is added to
     * parent; otherwise parent only supplies layout parameters.
     */
    public static RecordingFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecordingFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal inflates the layout by its id and returns the binding created for it,
        // cast to this type.
        return ViewDataBinding.<RecordingFragmentBinding>inflateInternal(inflater, LayoutIds.recordingFragment, parent, attachToParent, component);
    }

    /**
     * The setters are abstract, so storing the value, registering observers and refreshing views
     * are all left to the implementing class.
     */
    public abstract void setMainViewModel(MainRecordingViewModel viewModel);

    public abstract void setMeterPresenter(ScreenState state);

    public abstract void setLeftPresenter(Visibility visibility);

    public abstract void setRightPresenter(Visibility visibility);

    public abstract void setTrackPresenter(CounterState counterState);

    /**
     * Takes a Track despite its name, and pairs with getSettingsViewModel, which returns the
     * settings field.
     */
    public abstract void setSettingsViewModel(Track track);
    /**
     * Returns the viewModel field, which pairs with setMainViewModel. It is null while nothing has
     * been stored.
     */
    public MainRecordingViewModel getMainViewModel() {
        return viewModel;
    }

    /**
     * The getters have no side effects and never request a rebind.
     */
    public ScreenState getMeterPresenter() {
        return meterPresenter;
    }

    public Visibility getLeftPresenter() {
        return leftPresenter;
    }

    public Visibility getRightPresenter() {
        return rightPresenter;
    }

    public CounterState getTrackPresenter() {
        return trackPresenter;
    }

    public Track getSettingsViewModel() {
        return settings;
    }

    /**
     * Used when variables are set by generated id. Each known id is cast and passed to its typed
     * setter, so a value of the wrong type throws ClassCastException rather than being ignored.
     * Example: setVariable(BR.leftPresenter, v) calls setLeftPresenter(v) and returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The BR.viewModel id goes to setMainViewModel, whose name does not match the id.
        if (variableId == BR.viewModel) {
            setMainViewModel((MainRecordingViewModel) variable);
        } else if (variableId == BR.meterPresenter) {
            setMeterPresenter((ScreenState) variable);
        } else if (variableId == BR.leftPresenter) {
            setLeftPresenter((Visibility) variable);
        } else if (variableId == BR.rightPresenter) {
            setRightPresenter((Visibility) variable);
        } else if (variableId == BR.trackPresenter) {
            setTrackPresenter((CounterState) variable);
        } else if (variableId == BR.settings) {
            // The BR.settings id goes to setSettingsViewModel.
            setSettingsViewModel((Track) variable);
        } else {
            // An unknown id returns false without touching any field, which tells the caller this
            // layout declares no such variable.
            return false;
        }
        return true;
    }
}
