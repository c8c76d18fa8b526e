/*
 * Holds a typed reference to each view of a compact playback-controls layout, so callers reach
 * views through fields instead of looking them up by id. A subclass finds the views and passes
 * them to the protected constructor. The constructor first hands the binding component, the root
 * view and the count of observed fields to the ViewDataBinding base class, then stores each view
 * reference.
 */
package app.databinding.generated;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Abstract because it holds no rebind logic of its own: invalidateAll, hasPendingBindings,
 * setVariable, onFieldChange and executeBindings come from a subclass such as
 * CompactControlsBindingImpl.
 */
public abstract class CompactControlsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView artwork;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView nextButton;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.TextView elapsedText;
    @NonNull
    public final android.widget.TextView remainingText;
    @NonNull
    public final android.widget.ImageView playButton;
    @NonNull
    public final androidx.media3.ui.PlayerView playerView;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.zalsalin.sessions.common.widget.slider.AnimatedSliderView slider;
    @NonNull
    public final android.widget.TextView labelText;

    /**
     * The view parameters are stored in the order they are declared, so a subclass must pass its
     * views in exactly this order. localFieldCount tells the base class how many observable slots
     * the subclass will register; CompactControlsBindingImpl passes 0.
     */
    protected CompactControlsBinding(Object bindingComponent, @NonNull View view, int localFieldCount
        , @NonNull android.widget.ImageView artwork
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout root
        , @NonNull android.widget.TextView titleText
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.ImageView nextButton
        , @NonNull android.widget.TextView durationText
        , @NonNull android.widget.ImageView coverImage
        , @NonNull android.widget.TextView elapsedText
        , @NonNull android.widget.TextView remainingText
        , @NonNull android.widget.ImageView playButton
        , @NonNull androidx.media3.ui.PlayerView playerView
        , @NonNull android.widget.SeekBar seekBar
        , @NonNull android.view.View divider
        , @NonNull com.zalsalin.sessions.common.widget.slider.AnimatedSliderView slider
        , @NonNull android.widget.TextView labelText
        ) {
        // The base constructor must run first so the binding component and root are set before any
        // view field is assigned.
        super(bindingComponent, view, localFieldCount);
        this.artwork = artwork;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nextButton = nextButton;
        this.durationText = durationText;
        this.coverImage = coverImage;
        this.elapsedText = elapsedText;
        this.remainingText = remainingText;
        this.playButton = playButton;
        this.playerView = playerView;
        this.seekBar = seekBar;
        this.divider = divider;
        this.slider = slider;
        this.labelText = labelText;
    }
}
