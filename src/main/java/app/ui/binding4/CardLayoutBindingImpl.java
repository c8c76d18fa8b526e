/*
 * Binds the card layout in four steps. mapBindings walks the inflated view tree into a 23-slot
 * array, and the private constructor casts the slots into the base-class fields. A single
 * ClickListener then routes taps on actionImage to the handler's onCardClick. All calls share
 * mDirtyFlags, guarded by the instance lock: invalidateAll sets bit 0x2, setHandler sets bit 0x1,
 * hasPendingBindings reports any set bit, and executeBindings takes and clears all bits at once.
 * The click listener is attached only on a pass where 0x2 is set, and the constructor guarantees
 * such a pass by calling invalidateAll.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.card.CardHandler;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

/**
 * Implements ClickHandler so the ClickListener created here can call back into onClick.
 */
public class CardLayoutBindingImpl extends CardLayoutBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to its slot in the bindings array. Slots 0 and 1 (root layout and
     * actionImage) are absent because those views are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final OnClickListener clickListener;
    /**
     * The -1 start value (all bits set) lasts only until the constructor's invalidateAll
     * overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title_space, 2);
        sViewsWithIds.put(ViewIds.logo_space, 3);
        sViewsWithIds.put(ViewIds.logo_image, 4);
        sViewsWithIds.put(ViewIds.action_image_space, 5);
        sViewsWithIds.put(ViewIds.scroll_view, 6);
        sViewsWithIds.put(ViewIds.scroll_space, 7);
        sViewsWithIds.put(ViewIds.message_space, 8);
        sViewsWithIds.put(ViewIds.header_image_space, 9);
        sViewsWithIds.put(ViewIds.header_image, 10);
        sViewsWithIds.put(ViewIds.title_text, 11);
        sViewsWithIds.put(ViewIds.message_text, 12);
        sViewsWithIds.put(ViewIds.title_divider, 13);
        sViewsWithIds.put(ViewIds.subtitle_text, 14);
        sViewsWithIds.put(ViewIds.first_item_space, 15);
        sViewsWithIds.put(ViewIds.first_item_layout, 16);
        sViewsWithIds.put(ViewIds.first_item_description, 17);
        sViewsWithIds.put(ViewIds.first_item_title, 18);
        sViewsWithIds.put(ViewIds.second_item_space, 19);
        sViewsWithIds.put(ViewIds.second_item_layout, 20);
        sViewsWithIds.put(ViewIds.second_item_description, 21);
        sViewsWithIds.put(ViewIds.second_item_title, 22);
    }

    public CardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 23 is the array size: slots 0 and 1 for the tagged views, plus slots 2 through 22 from
        // sViewsWithIds.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each cast index must match sViewsWithIds. For example, action_image_space is put at 5,
        // so bindings[5] becomes the second view argument, actionImageSpace.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (PercentSizeSpace) bindings[5]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[16]
            , (PercentSizeSpace) bindings[15]
            , (TextView) bindings[18]
            , (ImageView) bindings[10]
            , (PercentSizeSpace) bindings[9]
            , (ImageView) bindings[4]
            , (PercentSizeSpace) bindings[3]
            , (TextView) bindings[12]
            , (PercentSizeSpace) bindings[8]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[20]
            , (PercentSizeSpace) bindings[19]
            , (TextView) bindings[22]
            , (PercentSizeSpace) bindings[7]
            , (FadingScrollView) bindings[6]
            , (TextView) bindings[14]
            , (View) bindings[13]
            , (TextView) bindings[11]
            , (PercentSizeSpace) bindings[2]
            );
        // Clears the tag left by inflation on actionImage once mapBindings has used it to place
        // the view in slot 1.
        this.actionImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // A single source id, which onClick does not inspect.
        this.clickListener = new ClickListener(this, 1);
        // Marks everything dirty and schedules the first pass, which attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 from setHandler is absorbed into this full
            // pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, so after setHandler alone this reports true even though the coming
            // pass changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable CardHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings. onClick reads the handler at click
            // time.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for the handler property id.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies handler into a local once, so a concurrent setHandler(null) between the null check
     * and the call cannot cause a NullPointerException. Neither sourceId nor the clicked view is
     * used.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg) {
        // handler
        final CardHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        handlerJavaLangObjectNull = (handler) != (null);
        // With no handler set, the click is dropped.
        if (handlerJavaLangObjectNull) {
            handler.onCardClick();
        }
    }

    /**
     * Reads and zeroes the flags under the lock, then works on the copy outside it. A setHandler
     * during the pass therefore sets a fresh bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (0x2) reattaches the listener. The listener field is final, so
        // one attachment per invalidation is enough.
        if ((dirtyFlags & 0x2L) != 0L) {
            {

                ViewUtils.setClickListener(this.actionImage, this.clickListener);
            }
        }
    }
}
