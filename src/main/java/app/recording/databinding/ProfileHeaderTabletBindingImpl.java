/*
 * Binds the ProfileHeaderTabletBindingImpl layout with the same click targets and visibility rules
 * as ProfileHeaderBindingImpl, over a different set of located views and spacing fields. Setters
 * and invalidateAll mark bits in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings then takes and clears the bits and applies only the work they mark: bits 1 or 4
 * recompute visibilities, and bit 4 alone installs the five click listeners. onClick reads the
 * presenter when a click arrives, so changing the presenter never needs a pass.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.module.design.widget.avatar.AvatarView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.ids2.ViewIds;
import app.ids2.BR;
import callback.ClickListener;
import app.livestream5.AvatarUrl;
import app.livestream5.LiveStreamViewModel;
import app.livestream5.MainLiveStreamViewState;
import app.ui.binding2.ViewUtils;

/**
 * Serves as the ClickHandler for its own five ClickListener objects, which it tells apart by
 * clickId.
 */
public class ProfileHeaderTabletBindingImpl extends ProfileHeaderBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to bindings slots 8 to 24. The unlisted slots 0 to 7 are found by mapBindings
     * through their layout tags, and here nameText, subtitleText and statusText sit in slots 1, 2
     * and 3 respectively.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the indexes the private constructor reads, because a mismatch
        // casts the wrong view into a field.
        sViewsWithIds.put(ViewIds.headerSpaceNineteen, 8);
        sViewsWithIds.put(ViewIds.sideSpace, 9);
        sViewsWithIds.put(ViewIds.headerSpaceTwo, 10);
        sViewsWithIds.put(ViewIds.spaceFive, 11);
        sViewsWithIds.put(ViewIds.headerSpaceFive, 12);
        sViewsWithIds.put(ViewIds.headerBackground, 13);
        sViewsWithIds.put(ViewIds.headerSpaceFourteen, 14);
        sViewsWithIds.put(ViewIds.headerMiddleSpace, 15);
        sViewsWithIds.put(ViewIds.headerSpaceEighteen, 16);
        sViewsWithIds.put(ViewIds.headerSpaceThirteen, 17);
        sViewsWithIds.put(ViewIds.headerLeftSpace, 18);
        sViewsWithIds.put(ViewIds.spaceFour, 19);
        sViewsWithIds.put(ViewIds.headerSpaceEight, 20);
        sViewsWithIds.put(ViewIds.headerSpaceNine, 21);
        sViewsWithIds.put(ViewIds.headerSpaceSix, 22);
        sViewsWithIds.put(ViewIds.headerAnimation, 23);
        sViewsWithIds.put(ViewIds.libraryButton, 24);
    }

    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerFive;
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll() replaces the value with 4, so
     * hasPendingBindings() is true from the moment the object exists.
     */
    private long mDirtyFlags = -1L;

    public ProfileHeaderTabletBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 is the size of the bindings array: the highest slot, 24, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderTabletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 1 to 24 is read exactly once. The ten nulls are spacing fields this
        // layout does not contain, and they form a different set from the phone header's.
        super(bindingComponent, root, 0, (ImageView) bindings[13], null, (PercentSizeSpace) bindings[15], (Space) bindings[18],
                null, null, (PercentSizeSpace) bindings[10], null, (PercentSizeSpace) bindings[9],
                (PercentSizeSpace) bindings[12], (PercentSizeSpace) bindings[22], null,
                (PercentSizeSpace) bindings[20], (PercentSizeSpace) bindings[21],
                (ImageButton) bindings[6], (LottieAnimationView) bindings[23],
                (AvatarView) bindings[4], (AvatarView) bindings[5], null, (PercentSizeSpace) bindings[19],
                (PercentSizeSpace) bindings[11], (PercentSizeSpace) bindings[17], (PercentSizeSpace) bindings[14],
                (ImageButton) bindings[7], (TextView) bindings[1],
                null, (TextView) bindings[2], null, (TextView) bindings[3],
                null, (PercentSizeSpace) bindings[16], (PercentSizeSpace) bindings[8], null, (ImageButton) bindings[24]);
        // These views were located by tag, so their tags are cleared once held; a null in any of
        // these slots would throw NullPointerException at this point.
        this.settingsButton.setTag(null);
        this.twitchAvatar.setTag(null);
        this.youTubeAvatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.helpButton.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // The ids differ from the field order. clickListenerOne carries 1 for twitchAvatar, Two
        // carries 3 for libraryButton, Three carries 2 for youTubeAvatar, Four carries 4 for
        // settingsButton and Five carries 5 for helpButton. All five are assigned before
        // invalidateAll() requests the pass that installs them.
        this.clickListenerOne = new ClickListener(this, 1);
        this.clickListenerTwo = new ClickListener(this, 3);
        this.clickListenerThree = new ClickListener(this, 2);
        this.clickListenerFour = new ClickListener(this, 4);
        this.clickListenerFive = new ClickListener(this, 5);
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 4 instead of adding to them. This is enough because bit 4 alone
     * makes the pass recompute every visibility and install the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered, because the constructor passes 0 to the base class, so
     * there is never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The field is written before bit 1 is set, so the requested pass sees the new state. Null is
     * accepted and makes every derived flag false on the next pass.
     */
    @Override
    public void setUiState(MainLiveStreamViewState uiState) {
        this.uiState = uiState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.uiState);
        super.requestRebind();
    }

    /**
     * Marks bit 2, which executeBindings ignores, so this triggers a pass that changes no view.
     * Clicks pick up the new presenter directly from the field.
     */
    @Override
    public void setPresenter(LiveStreamViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * clickId 1 comes from twitchAvatar and 2 from youTubeAvatar, 3 from libraryButton (the view
     * model's openHelp opens the library), 4 from settingsButton, 5 from helpButton. The presenter is read once into
     * a local. A click before setPresenter, or after it is set to null, does nothing, and any
     * unknown clickId is ignored.
     */
    @Override
    public final void onClick(int clickId, View v) {
        switch (clickId) {
            case 1: {
                LiveStreamViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.requestTwitchPlatform();
                }
                break;
            }
            case 2: {
                LiveStreamViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.requestYouTubePlatform();
                }
                break;
            }
            case 3: {
                LiveStreamViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.openHelp();
                }
                break;
            }
            case 4: {
                LiveStreamViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.openAccountSettings();
                }
                break;
            }
            // helpButton, which carries clickId 5, calls openSettingsScreen, while settingsButton,
            // with clickId 4, calls openAccountSettings above.
            case 5: {
                LiveStreamViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.openSettingsScreen();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags inside one synchronized block means that a setter running
        // after this point leaves a new bit for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 1: uiState changed, bit 2: presenter changed, bit 4: full rebind including click listeners
        MainLiveStreamViewState uiState = this.uiState;
        int uiStateStatusTextVisibleAllAvatarsEmpty = 0;
        // anyAvatarsEmpty takes its value from isAllAvatarsEmpty() and drives statusText, just as
        // allAvatarsEmpty does in ProfileHeaderBindingImpl.
        boolean anyAvatarsEmpty = false;
        boolean youTubeAvatarUrlIsNotEmpty = false;
        int uiStateNameTextVisibleHasAnyAvatar = 0;
        int uiStateYouTubeAvatarVisible = 0;
        int uiStateTwitchAvatarVisible = 0;
        boolean uiStateNoAvatarSet = false;
        int uiStateSubtitleTextVisibleNoAvatarSet = 0;
        boolean uiStateHasAnyAvatar = false;
        boolean twitchAvatarUrlIsNotEmpty = false;
        AvatarUrl uiStateTwitchAvatarState = null;
        AvatarUrl uiStateYouTubeAvatarState = null;

        // Bits 1 and 4 are the only ones that lead to view changes; a pass that carries only bit 2
        // falls through every block below.
        long dirtyFlagsAny = dirtyFlags & 5L;
        if (dirtyFlagsAny != 0) {
            // With a null uiState, every boolean stays false and both AvatarUrl locals stay null,
            // so the avatars end up GONE and the texts INVISIBLE.
            if (uiState != null) {
                uiStateTwitchAvatarState = uiState.getTwitchAvatarState();
                uiStateHasAnyAvatar = uiState.hasAnyAvatar();
                anyAvatarsEmpty = uiState.isAllAvatarsEmpty();
                uiStateNoAvatarSet = uiState.isNoAvatarSet();
                uiStateYouTubeAvatarState = uiState.getYouTubeAvatarState();
            }
            if ((dirtyFlags & 5L) != 0) {
                if (uiStateHasAnyAvatar) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((dirtyFlags & 5L) != 0) {
                if (anyAvatarsEmpty) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 5L) != 0) {
                if (uiStateNoAvatarSet) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            // hasUrl() is consulted only for a non-null AvatarUrl; a missing AvatarUrl is treated
            // the same as one without a url.
            if (uiStateTwitchAvatarState != null) {
                twitchAvatarUrlIsNotEmpty = uiStateTwitchAvatarState.hasUrl();
            }
            if ((dirtyFlags & 5L) != 0) {
                if (twitchAvatarUrlIsNotEmpty) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            // The texts use INVISIBLE, which keeps their layout space; only the avatars use GONE.
            if (uiStateHasAnyAvatar) {
                uiStateNameTextVisibleHasAnyAvatar = View.VISIBLE;
            } else {
                uiStateNameTextVisibleHasAnyAvatar = View.INVISIBLE;
            }
            if (anyAvatarsEmpty) {
                uiStateStatusTextVisibleAllAvatarsEmpty = View.VISIBLE;
            } else {
                uiStateStatusTextVisibleAllAvatarsEmpty = View.INVISIBLE;
            }
            if (uiStateNoAvatarSet) {
                uiStateSubtitleTextVisibleNoAvatarSet = View.VISIBLE;
            } else {
                uiStateSubtitleTextVisibleNoAvatarSet = View.INVISIBLE;
            }
            if (uiStateYouTubeAvatarState != null) {
                youTubeAvatarUrlIsNotEmpty = uiStateYouTubeAvatarState.hasUrl();
            }
            if ((dirtyFlags & 5L) != 0) {
                if (youTubeAvatarUrlIsNotEmpty) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (twitchAvatarUrlIsNotEmpty) {
                uiStateTwitchAvatarVisible = View.VISIBLE;
            } else {
                uiStateTwitchAvatarVisible = View.GONE;
            }
            // For example, when both AvatarUrl values report a url, both avatars become VISIBLE,
            // and when both are null, both become GONE.
            if (youTubeAvatarUrlIsNotEmpty) {
                uiStateYouTubeAvatarVisible = View.VISIBLE;
            } else {
                uiStateYouTubeAvatarVisible = View.GONE;
            }
        }
        // Runs only when bit 4 is present, which in practice means the pass after invalidateAll().
        // The listeners stay attached after that.
        if ((4L & dirtyFlags) != 0) {
            ViewUtils.setClickListener(this.settingsButton, this.clickListenerFour);
            ViewUtils.setClickListener(this.twitchAvatar, this.clickListenerOne);
            ViewUtils.setClickListener(this.youTubeAvatar, this.clickListenerThree);
            ViewUtils.setClickListener(this.helpButton, this.clickListenerFive);
            ViewUtils.setClickListener(this.libraryButton, this.clickListenerTwo);
        }
        // Writes all five visibilities whenever bit 1 or 4 was pending, whether or not any value
        // changed.
        if (dirtyFlagsAny != 0) {
            this.twitchAvatar.setVisibility(uiStateTwitchAvatarVisible);
            this.youTubeAvatar.setVisibility(uiStateYouTubeAvatarVisible);
            this.nameText.setVisibility(uiStateNameTextVisibleHasAnyAvatar);
            this.subtitleText.setVisibility(uiStateSubtitleTextVisibleNoAvatarSet);
            this.statusText.setVisibility(uiStateStatusTextVisibleAllAvatarsEmpty);
        }
    }
}
