/*
 * Base binding for the playlist item layout. It holds fourteen of that layout's views: three
 * Guidelines, three TextViews, seven ImageViews and a SwipeLayout. It also holds two bindable
 * variables, a Track and a SelectionState. Subclasses implement setTrack and setPlaylist, and the
 * static inflate methods build the concrete binding for LayoutIds.playlistItem through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;

import app.selection.SelectionState;
import app.audio.model.Track;
import app.resource.LayoutIds;

public abstract class PlaylistItemBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final Guideline guidelineCenter;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView overflowIcon;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView durationView;

    /**
     * Last Track given to setTrack; getTrack returns it, null until set.
     */
    protected Track track;
    /**
     * Last SelectionState given to setPlaylist; getPlaylist returns it, null until set.
     */
    protected SelectionState playlist;

    /**
     * Each view parameter is stored unchanged in the field of the same name. _localFieldCount is
     * passed up to ViewDataBinding as the number of observed fields the subclass uses.
     */
    protected PlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineStart
        , TextView titleView
        , ImageView iconView
        , Guideline guidelineCenter
        , Guideline guidelineEnd
        , ImageView leftIcon
        , ImageView rightIcon
        , ImageView overflowIcon
        , ImageView favoriteIcon
        , ImageView deleteIcon
        , ImageView downloadIcon
        , SwipeLayout swipeLayout
        , TextView subtitleView
        , TextView durationView
        ) {
        // The superclass must be constructed first; only then are the final view fields assigned
        // below.
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.titleView = titleView;
        this.iconView = iconView;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.overflowIcon = overflowIcon;
        this.favoriteIcon = favoriteIcon;
        this.deleteIcon = deleteIcon;
        this.downloadIcon = downloadIcon;
        this.swipeLayout = swipeLayout;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
    }
    @Nullable
    public Track getTrack() {
        return track;
    }

    @Nullable
    public SelectionState getPlaylist() {
        return playlist;
    }

    /**
     * These setters are abstract, so each concrete binding decides how a new Track or
     * SelectionState reaches the views.
     */
    public abstract void setTrack(@Nullable app.audio.model.Track track);
    public abstract void setPlaylist(@Nullable app.selection.SelectionState playlist);

    @NonNull
    public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast expects inflateInternal to return a PlaylistItemBinding subtype for this layout
        // id.
        return (PlaylistItemBinding)ViewDataBinding.inflateInternal(
            inflater, LayoutIds.playlistItem, root, attachToRoot, bindingComponent);
    }
}
