/*
 * Holds the views of a row with an icon, a title, an animation view, an indicator, an enhancement
 * switch and a tappable subtitle, together with the track-details view model it binds to.
 * setVariable forwards BR.viewModel to the abstract setViewModel, and three getters return
 * existing fields under other names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.TrackDetailsViewModel;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieSwitchBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    public final LottieAnimationView animation;

    public final ImageView indicator;

    public final Switch toggle;

    public final TextView subtitle;

    public final ImageView closeButton;

    public final ImageView fileSizeButton;

    protected TrackDetailsViewModel viewModel;

    /**
     * Parameter names differ from the fields they fill: guideline fills icon, divider fills
     * indicator, timeline fills toggle and leftBottomBody fills subtitle. Argument order, not
     * name, decides the mapping.
     */
    protected LottieSwitchBinding(Object bindingComponent, View view, int localFieldCount, ImageView guideline, TextView title, LottieAnimationView animation, ImageView divider, Switch timeline, TextView leftBottomBody, ImageView closeButton, ImageView fileSizeButton) {
        super(bindingComponent, view, localFieldCount);
        this.icon = guideline;
        this.title = title;
        this.animation = animation;
        this.indicator = divider;
        this.toggle = timeline;
        this.subtitle = leftBottomBody;
        this.closeButton = closeButton;
        this.fileSizeButton = fileSizeButton;
    }

    public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((TrackDetailsViewModel) variable);
        return true;
    }

    // The details screen's names for the views above.

    public TextView getTitleText() {
        return title;
    }

    public LottieAnimationView getEnhanceAnimation() {
        return animation;
    }

    public Switch getEnhanceSwitch() {
        return toggle;
    }
}
