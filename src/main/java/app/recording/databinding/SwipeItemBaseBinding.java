/*
 * Abstract binding for a swipeable list item. It holds fourteen final view references, set once by
 * its constructor, and a Track item. Subclasses implement setItem, which stores that item and
 * schedules a rebind. RecordingLayoutBindingImpl casts its observed local field 0 to this type in
 * onFieldChange and reacts only to whole-object change notices.
 */
package app.recording.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.audio.model.Track;

public abstract class SwipeItemBaseBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setItem; it may be null.
     */
    protected Track mItem;

    public final PercentSizeSpace swipeIcon;
    public final ImageView leftIcon;
    public final PercentSizeSpace leftSpace;
    public final PercentSizeSpace rightSpace;
    /**
     * Nullable, so a subclass may pass null for this view; callers must check it before use.
     */
    @Nullable
    public final ConstraintLayout contentLayout;
    public final ImageView thumbIcon;
    public final FrameLayout actionFrame;
    public final ImageView editIcon;
    public final ImageView deleteIcon;
    public final ImageView shareIcon;
    public final ImageView moreIcon;
    public final SwipeLayout swipeLayout;
    public final TextView titleText;
    public final TextView subtitleText;


    /**
     * Arguments are assigned in order to the public fields. Several neighbouring parameters share
     * a type, so a swapped argument still compiles; subclass calls must keep exactly this order.
     */
    protected SwipeItemBaseBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, com.zalsalin.sessions.common.widget.PercentSizeSpace SwipeIcon, android.widget.ImageView LeftIcon, com.zalsalin.sessions.common.widget.PercentSizeSpace LeftSpace, com.zalsalin.sessions.common.widget.PercentSizeSpace RightSpace, androidx.constraintlayout.widget.ConstraintLayout ContentLayout, android.widget.ImageView ThumbIcon, android.widget.FrameLayout ActionFrame, android.widget.ImageView EditIcon, android.widget.ImageView DeleteIcon, android.widget.ImageView ShareIcon, android.widget.ImageView MoreIcon, com.daimajia.swipe.SwipeLayout SwipeLayout, android.widget.TextView TitleText, android.widget.TextView SubtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeIcon = SwipeIcon;
        this.leftIcon = LeftIcon;
        this.leftSpace = LeftSpace;
        this.rightSpace = RightSpace;
        this.contentLayout = ContentLayout;
        this.thumbIcon = ThumbIcon;
        this.actionFrame = ActionFrame;
        this.editIcon = EditIcon;
        this.deleteIcon = DeleteIcon;
        this.shareIcon = ShareIcon;
        this.moreIcon = MoreIcon;
        this.swipeLayout = SwipeLayout;
        this.titleText = TitleText;
        this.subtitleText = SubtitleText;
    }



    /**
     * Subclasses store the track in mItem and choose the dirty bit that marks the change.
     */
    public abstract void setItem(@Nullable Track Side);

}
