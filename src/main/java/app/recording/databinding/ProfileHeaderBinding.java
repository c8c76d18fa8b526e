/*
 * Declares the view references and the two bound variables that ProfileHeaderBindingImpl and
 * ProfileHeaderTabletBindingImpl share, since both extend this class. Each concrete binding passes
 * its located views to the constructor, with null for any its layout lacks, and the constructor
 * stores each in a public final field. Callers obtain an instance through the static inflate
 * methods. They then hand in a MainLiveStreamViewState and a LiveStreamViewModel, either through
 * setUiState and setPresenter or by variable id through setVariable. The subclasses turn those
 * values into view visibilities and click handling.
 */
package app.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.module.design.widget.avatar.AvatarView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.ids2.LayoutIds;
import app.livestream5.LiveStreamViewModel;
import app.livestream5.MainLiveStreamViewState;

/**
 * Fields typed Space or PercentSizeSpace only hold spacing views. Each concrete binding sets ten
 * of them to null, and the two sets of nulls differ, so code that reads a spacing field must allow
 * for null in either layout.
 */
public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final ImageView backgroundImage;

    public final LottieAnimationView animationView;

    public final AvatarView twitchAvatar;

    public final AvatarView youTubeAvatar;

    public final ImageButton helpButton;

    public final ImageButton settingsButton;

    public final ImageButton libraryButton;

    public final Space leftSpace;

    public final Space rightSpace;

    public final TextView nameText;

    public final Space spaceSeventeen;

    public final TextView subtitleText;

    public final Space spaceSixteen;

    public final TextView statusText;

    public final Space spaceFifteen;

    public final PercentSizeSpace spaceSeven;

    public final PercentSizeSpace spaceTwelve;

    public final PercentSizeSpace spaceEleven;

    public final PercentSizeSpace middleSpace;

    public final PercentSizeSpace spaceNine;

    public final PercentSizeSpace spaceEighteen;

    public final PercentSizeSpace spaceNineteen;

    public final PercentSizeSpace spaceTwenty;

    public final PercentSizeSpace spaceEight;

    public final PercentSizeSpace spaceFour;

    public final PercentSizeSpace spaceFive;

    public final PercentSizeSpace topSpace;

    public final PercentSizeSpace spaceSix;

    public final PercentSizeSpace spaceTen;

    public final PercentSizeSpace spaceOne;

    public final PercentSizeSpace spaceThirteen;

    public final PercentSizeSpace spaceThree;

    public final PercentSizeSpace spaceFourteen;

    public final PercentSizeSpace spaceTwo;

    /**
     * Holds the last value given to setUiState, which may be null. Subclasses read it once at the
     * start of each binding pass and do not observe it for changes.
     */
    protected MainLiveStreamViewState uiState;

    /**
     * Holds the last value given to setPresenter. Subclasses read it on every click rather than
     * during a binding pass, so a new presenter takes effect on the next click without any view
     * being rebound.
     */
    protected LiveStreamViewModel presenter;

    /**
     * The parameter order differs from the field declaration order, and both subclasses pass
     * positional arguments against this exact order. Inserting or reordering a parameter therefore
     * means updating both concrete constructors. localFieldCount goes to the base class, and both
     * subclasses pass 0, so no observable fields are tracked.
     */
    protected ProfileHeaderBinding(Object bindingComponent, View root, int localFieldCount, ImageView backgroundImage,
                                   PercentSizeSpace topSpace, PercentSizeSpace middleSpace, Space leftSpace, Space rightSpace,
                                   PercentSizeSpace spaceOne, PercentSizeSpace spaceTwo, PercentSizeSpace spaceThree, PercentSizeSpace spaceFour,
                                   PercentSizeSpace spaceFive, PercentSizeSpace spaceSix, PercentSizeSpace spaceSeven, PercentSizeSpace spaceEight,
                                   PercentSizeSpace spaceNine, ImageButton settingsButton, LottieAnimationView animationView,
                                   AvatarView twitchAvatar, AvatarView youTubeAvatar, PercentSizeSpace spaceTen, PercentSizeSpace spaceEleven,
                                   PercentSizeSpace spaceTwelve, PercentSizeSpace spaceThirteen, PercentSizeSpace spaceFourteen,
                                   ImageButton helpButton, TextView nameText, Space spaceFifteen, TextView subtitleText, Space spaceSixteen,
                                   TextView statusText, Space spaceSeventeen, PercentSizeSpace spaceEighteen, PercentSizeSpace spaceNineteen,
                                   PercentSizeSpace spaceTwenty, ImageButton libraryButton) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.topSpace = topSpace;
        this.middleSpace = middleSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.spaceOne = spaceOne;
        this.spaceTwo = spaceTwo;
        this.spaceThree = spaceThree;
        this.spaceFour = spaceFour;
        this.spaceFive = spaceFive;
        this.spaceSix = spaceSix;
        this.spaceSeven = spaceSeven;
        this.spaceEight = spaceEight;
        this.spaceNine = spaceNine;
        this.settingsButton = settingsButton;
        this.animationView = animationView;
        this.twitchAvatar = twitchAvatar;
        this.youTubeAvatar = youTubeAvatar;
        this.spaceTen = spaceTen;
        this.spaceEleven = spaceEleven;
        this.spaceTwelve = spaceTwelve;
        this.spaceThirteen = spaceThirteen;
        this.spaceFourteen = spaceFourteen;
        this.helpButton = helpButton;
        this.nameText = nameText;
        this.spaceFifteen = spaceFifteen;
        this.subtitleText = subtitleText;
        this.spaceSixteen = spaceSixteen;
        this.statusText = statusText;
        this.spaceSeventeen = spaceSeventeen;
        this.spaceEighteen = spaceEighteen;
        this.spaceNineteen = spaceNineteen;
        this.spaceTwenty = spaceTwenty;
        this.libraryButton = libraryButton;
    }

    /**
     * Delegates to the four-argument overload with the component from DataBindingUtil.getDefaultComponent().
     */
    public static ProfileHeaderBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument form delegates here. inflateInternal inflates LayoutIds.profileHeader and
     * returns whichever concrete binding is created for that layout, typed as this class.
     */
    @Deprecated
    public static ProfileHeaderBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot, Object component) {
        return inflateInternal(inflater, LayoutIds.profileHeader, root, attachToRoot, component);
    }

    /**
     * Abstract so that each implementation can record its own dirty bit. Both shown
     * implementations store the value, mark bit 2, notify BR.presenter and request a rebind.
     */
    public abstract void setPresenter(LiveStreamViewModel presenter);

    /**
     * Both implementations store the value, mark bit 1, notify BR.uiState and request a rebind, so
     * the next pass recomputes every visibility.
     */
    public abstract void setUiState(MainLiveStreamViewState uiState);

    /**
     * Returns the stored state unchanged; it is null until setUiState has been called.
     */
    public MainLiveStreamViewState getUiState() {
        return uiState;
    }

    /**
     * Dispatches on the generated BR id and returns true only for BR.uiState or BR.presenter. A
     * non-null value of the wrong type makes the cast throw ClassCastException, while null passes
     * the cast and is stored. Any other id returns false, telling the caller the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == app.ids2.BR.uiState) {
            setUiState((MainLiveStreamViewState) variable);
        } else if (variableId == app.ids2.BR.presenter) {
            setPresenter((LiveStreamViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
