/*
 * Declares the view references and the single MainContainerViewModel variable for the recording
 * layout, which RecordingBindingImpl and RecordingTabletBindingImpl both extend. Each concrete
 * binding hands its located views to the constructor, with null for those its layout lacks.
 * Callers inflate through the static methods and then set the view model.
 */
package app.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton;

import app.ids2.LayoutIds;
import app.container.MainContainerViewModel;

/**
 * Four fields are null in each concrete binding, and the two sets differ. RecordingBindingImpl
 * leaves labelSpace, sideSpace, spaceFour and spaceFive null, while RecordingTabletBindingImpl
 * leaves topSpace, viewTwo, spaceSix and spaceSeven null.
 */
public abstract class RecordingBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public final View carouselAccessibilityView;

    public final View viewTwo;

    public final MorphingRecordingButton fragmentMainCarouselMorphingButton;

    public final PercentSizeSpace sideSpace;

    public final RecyclerView fragmentMainCarouselRecyclerView;

    public final PercentSizeSpace topSpace;

    public final PercentSizeSpace spaceFive;

    public final PercentSizeSpace spaceSix;

    public final PercentSizeSpace spaceSeven;

    public final Space labelSpace;

    public final Space spaceFour;

    public final TooltipView captureTheMagicTooltip;

    public final TooltipView captureYourPerformanceTooltip;

    public final TooltipView recordingForceCloseTooltip;

    /**
     * Written by the subclasses' setViewModel and returned by getViewModel; it is null until set.
     */
    protected MainContainerViewModel viewModel;

    /**
     * Parameter names do not match the fields they fill. tooltipOne goes to
     * captureTheMagicTooltip, tooltipTwo to captureYourPerformanceTooltip, viewOne to
     * carouselAccessibilityView, recordingButton to fragmentMainCarouselMorphingButton,
     * recyclerView to fragmentMainCarouselRecyclerView and tooltipThree to
     * recordingForceCloseTooltip. Subclasses pass arguments by position, in this order.
     */
    protected RecordingBinding(Object bindingComponent, View root, int localFieldCount, PercentSizeSpace topSpace, TooltipView tooltipOne,
                               TooltipView tooltipTwo, View viewOne, View viewTwo, MorphingRecordingButton recordingButton, RecyclerView recyclerView,
                               FrameLayout frameLayout, Space labelSpace, PercentSizeSpace sideSpace, TooltipView tooltipThree, Space spaceFour,
                               PercentSizeSpace spaceFive, PercentSizeSpace spaceSix, PercentSizeSpace spaceSeven) {
        super(bindingComponent, root, localFieldCount);
        this.topSpace = topSpace;
        this.captureTheMagicTooltip = tooltipOne;
        this.captureYourPerformanceTooltip = tooltipTwo;
        this.carouselAccessibilityView = viewOne;
        this.viewTwo = viewTwo;
        this.fragmentMainCarouselMorphingButton = recordingButton;
        this.fragmentMainCarouselRecyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.labelSpace = labelSpace;
        this.sideSpace = sideSpace;
        this.recordingForceCloseTooltip = tooltipThree;
        this.spaceFour = spaceFour;
        this.spaceFive = spaceFive;
        this.spaceSix = spaceSix;
        this.spaceSeven = spaceSeven;
    }

    /**
     * Delegates to the four-argument overload with the component from DataBindingUtil.getDefaultComponent().
     */
    public static RecordingBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument form delegates here. inflateInternal inflates LayoutIds.recording and
     * returns the concrete binding created for that layout.
     */
    @Deprecated
    public static RecordingBinding inflate(LayoutInflater inflater,
                                           ViewGroup root, boolean attachToRoot, Object component) {
        return inflateInternal(inflater, LayoutIds.recording, root, attachToRoot, component);
    }

    /**
     * Both shown implementations only assign the field; unlike the profile header setters, they
     * mark no dirty bit and request no rebind.
     */
    public abstract void setViewModel(MainContainerViewModel viewModel);

    public MainContainerViewModel getViewModel() {
        return viewModel;
    }
}
