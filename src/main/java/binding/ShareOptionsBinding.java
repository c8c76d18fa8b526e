/*
 * Binds the share options screen, a scroll view holding eight included share option rows with
 * titles, dividers and flow helpers, to a ShareOptionViewModel. The first pass after invalidateAll
 * gives each row its icon, its label and one of eight numbered click listeners, and onClick
 * forwards each number to a view model method. The view model's StateFlow of ShareOptionViewState
 * is observed as local field 1, and each emission sets a dirty bit so that the next pass regrays
 * rowTwo and switches rowThree against dividerOne. The rows are child bindings, and this binding
 * passes invalidation, lifecycle owner, pending checks and execution down to all eight.
 */
package binding;

import kotlinx.coroutines.flow.StateFlow;
import app.mvi.MviViewModel;
import callback.ClickListener;
import app.ids2.BR;
import share.Ids;
import share.Layouts;
import share.option.ShareOptionViewModel;
import share.option.ShareOptionViewState;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.ui.view.ViewExtensionsKt;
import app.fragment.DrawableRes;
import app.fragment.StringResources;

public class ShareOptionsBinding extends SessionSummaryBinding implements ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;
  @NonNull
  private final NestedScrollView scrollView;
  @Nullable
  private final View.OnClickListener listener1;
  @Nullable
  private final View.OnClickListener listener2;
  @Nullable
  private final View.OnClickListener listener3;
  @Nullable
  private final View.OnClickListener listener4;
  @Nullable
  private final View.OnClickListener listener5;
  @Nullable
  private final View.OnClickListener listener6;
  @Nullable
  private final View.OnClickListener listener7;
  @Nullable
  private final View.OnClickListener listener8;

  static {
    // The three parallel arrays give, for each include, the layout tag name, the slot index and
    // the layout resource. All eight includes use the same row layout.
    final String[] includeNames = {"share_option_item", "share_option_item", "share_option_item",
        "share_option_item", "share_option_item", "share_option_item", "share_option_item",
        "share_option_item"};
    final int[] includeIds = {3, 4, 5, 6, 7, 8, 9, 10};
    final int[] includeLayouts = {Layouts.share_option_item, Layouts.share_option_item,
        Layouts.share_option_item, Layouts.share_option_item, Layouts.share_option_item,
        Layouts.share_option_item, Layouts.share_option_item, Layouts.share_option_item};
    // Declares 22 binding slots. setIncludes(1, ...) says that the ConstraintLayout in slot 1
    // contains the eight share_option_item includes, which land in slots 3 to 10.
    INCLUDES = new ViewDataBinding.IncludedLayouts(22);

    INCLUDES
        .setIncludes(1, includeNames, includeIds, includeLayouts);

    // The eleven views found by id rather than by binding tag (titles, spaces, lines and flows)
    // take slots 11 to 21.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(Ids.title_two, 11);
    VIEWS_WITH_IDS.put(Ids.space_one, 12);
    VIEWS_WITH_IDS.put(Ids.space_two, 13);
    VIEWS_WITH_IDS.put(Ids.flow_two, 14);
    VIEWS_WITH_IDS.put(Ids.title_one, 15);
    VIEWS_WITH_IDS.put(Ids.line_one, 16);
    VIEWS_WITH_IDS.put(Ids.flow_one, 17);
    VIEWS_WITH_IDS.put(Ids.title_three, 18);
    VIEWS_WITH_IDS.put(Ids.line_two, 19);
    VIEWS_WITH_IDS.put(Ids.line_three, 20);
    VIEWS_WITH_IDS.put(Ids.flow_three, 21);
  }

  /**
   * Bits are 0x2 sharing state, 0x200 item and 0x400 full invalidation, plus 0x1, 0x4, 0x8, 0x10,
   * 0x20, 0x40, 0x80 and 0x100 for the eight row local fields. All bits start set.
   */
  private long dirtyFlags = -1L;

  public ShareOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 22, INCLUDES, VIEWS_WITH_IDS));
  }

  private ShareOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nine local fields are observed: ids 0 and 2 to 8 for row bindings and id 1 for the state
    // flow, matching the cases in onFieldChange.
    super(bindingComponent, root, 9,
        (Flow) bindings[17], (TextView) bindings[15],
        (ConstraintLayout) bindings[1], (ShareOptionItemBaseBinding) bindings[5],
        (ShareOptionItemBaseBinding) bindings[4], (ShareOptionItemBaseBinding) bindings[7],
        (ShareOptionItemBaseBinding) bindings[8], (ShareOptionItemBaseBinding) bindings[10],
        (View) bindings[2], (View) bindings[16], (View) bindings[19],
        (View) bindings[20], (ShareOptionItemBaseBinding) bindings[6],
        (ShareOptionItemBaseBinding) bindings[9], (Flow) bindings[14],
        (TextView) bindings[11], (Space) bindings[12],
        (Space) bindings[13], (ShareOptionItemBaseBinding) bindings[3],
        (Flow) bindings[21], (TextView) bindings[18]);
    // Slot 0 is the NestedScrollView root, which this class keeps in a private field.
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.contentLayout.setTag(null);
    // setContainedBinding makes this binding the container of each row, so a rebind that a row
    // requests is routed to this binding.
    setContainedBinding(this.rowOne);
    setContainedBinding(this.rowTwo);
    setContainedBinding(this.rowThree);
    setContainedBinding(this.rowFour);
    setContainedBinding(this.rowFive);
    // The divider's visibility is set in executeBindings, so its binding tag is cleared like those
    // of the other bound views.
    this.dividerOne.setTag(null);
    setContainedBinding(this.rowSix);
    setContainedBinding(this.rowSeven);
    setContainedBinding(this.rowEight);
    setRootTag(root);
    // Listener numbers are click case numbers in onClick, not row numbers. For example,
    // listener3 belongs to the support row and listener1 to the last row.
    this.listener6 = new ClickListener(this, 6);
    this.listener2 = new ClickListener(this, 2);
    this.listener7 = new ClickListener(this, 7);
    this.listener3 = new ClickListener(this, 3);
    this.listener8 = new ClickListener(this, 8);
    this.listener4 = new ClickListener(this, 4);
    this.listener5 = new ClickListener(this, 5);
    this.listener1 = new ClickListener(this, 1);
    invalidateAll();
  }

  private boolean onChangeItemFive(ShareOptionItemBaseBinding item, int fieldId) {
    // Only a whole-object change (BR._all) marks the row dirty. A change to a single property
    // returns false and is ignored. The seven handlers below follow the same rule with their own
    // bits.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemThree(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemOne(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemEight(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemSeven(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemSix(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemFour(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemTwo(ShareOptionItemBaseBinding item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSharingState(StateFlow<ShareOptionViewState>
      sharing, int fieldId) {
    // Bit 0x2 is part of the 0x602 mask in executeBindings, so a new state value triggers the
    // state block.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x400, dropping pending bits, then invalidates every row so that each one pushes
      // its whole state again.
      dirtyFlags = 0x400L;
    }
    rowEight.invalidateAll();
    rowTwo.invalidateAll();
    rowOne.invalidateAll();
    rowSix.invalidateAll();
    rowThree.invalidateAll();
    rowFour.invalidateAll();
    rowSeven.invalidateAll();
    rowFive.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeItemOne((ShareOptionItemBaseBinding) object, fieldId);
      case 1:
        // The unchecked cast assumes that local field 1 is only registered with the sharing
        // StateFlow, as executeBindings does.
        return onChangeSharingState((StateFlow<ShareOptionViewState>) object, fieldId);
      case 2:
        return onChangeItemThree((ShareOptionItemBaseBinding) object, fieldId);
      case 3:
        return onChangeItemTwo((ShareOptionItemBaseBinding) object, fieldId);
      case 4:
        return onChangeItemFour((ShareOptionItemBaseBinding) object, fieldId);
      case 5:
        return onChangeItemFive((ShareOptionItemBaseBinding) object, fieldId);
      case 6:
        return onChangeItemSix((ShareOptionItemBaseBinding) object, fieldId);
      case 7:
        return onChangeItemSeven((ShareOptionItemBaseBinding) object, fieldId);
      case 8:
        return onChangeItemEight((ShareOptionItemBaseBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwards the owner to each row so the rows observe with the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    this.rowEight.setLifecycleOwner(lifecycleOwner);
    this.rowTwo.setLifecycleOwner(lifecycleOwner);
    this.rowOne.setLifecycleOwner(lifecycleOwner);
    this.rowSix.setLifecycleOwner(lifecycleOwner);
    this.rowThree.setLifecycleOwner(lifecycleOwner);
    this.rowFour.setLifecycleOwner(lifecycleOwner);
    this.rowSeven.setLifecycleOwner(lifecycleOwner);
    this.rowFive.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setItem(@Nullable ShareOptionViewModel item) {
    this.item = item;
    synchronized (this) {
      // Bit 0x200 is in the 0x602 mask, so the next pass reads the new item's state and moves the
      // flow registration to it.
      dirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Each case reads item at click time and skips the call when it is null. The numbers match the
    // listeners given to rows in executeBindings; for example, case 5 belongs to rowThree.
    switch (sourceId) {
      case 1: {
        // item onSoundCloudClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onSoundCloudClick();
        }
        break;
      }
      case 2: {
        // item onInstagramClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onInstagramClick();
        }
        break;
      }
      case 3: {
        // item onDolbySupportClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onDolbySupportClick();
        }
        break;
      }
      case 4: {
        // item onSaveAudioClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onSaveAudioClick();
        }
        break;
      }
      case 5: {
        // item onShareLosslessAudioClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onShareLosslessAudioClick();
        }
        break;
      }
      case 6: {
        // item onMoreAudioAppsClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onMoreAudioAppsClick();
        }
        break;
      }
      case 7: {
        // item onSaveVideoClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onSaveVideoClick();
        }
        break;
      }
      case 8: {
        // item onMoreVideoAppsClick()
        @Nullable
        ShareOptionViewModel androidDatabindingLibSelfVarItem = item;
        if (androidDatabindingLibSelfVarItem != null) {
          androidDatabindingLibSelfVarItem.onMoreVideoAppsClick();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MviViewModel item = this.item;
    // set when the item or its sharing state changed
    long stateDirty = 0x602L & dirtyFlags;
    boolean instagramEnabled = false;
    boolean losslessVisible;
    boolean losslessHidden;
    if (stateDirty != 0L) {
      ShareOptionViewState sharingStateValue = null;
      StateFlow sharingState;
      if (item != null) {
        sharingState = item.getViewState();
      } else {
        sharingState = null;
      }
      // Registers the current flow as local field 1, or no flow when item is null, so that later
      // emissions come back through onFieldChange case 1. Calling it with another flow replaces
      // the earlier registration.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 1, sharingState);
      if (sharingState != null) {
        // getValue reads the current state synchronously. A null value leads to the defaults
        // below.
        sharingStateValue = (ShareOptionViewState) sharingState.getValue();
      }
      // With no item or no state value, both flags stay false until the xor.
      if (sharingStateValue != null) {
        // Holds the enabled flag until the xor below turns it around.
        instagramEnabled = sharingStateValue.getInstagramEnabled();
        losslessVisible = sharingStateValue.getShowLosslessExport();
      } else {
        losslessVisible = false;
      }
      // Inverts the flag, so the row is grayed out while Instagram is not installed and with no state.
      instagramEnabled ^= true;
      // rowThree and dividerOne take opposite visibilities. For example, showLosslessExport true
      // shows rowThree and hides dividerOne.
      losslessHidden = !losslessVisible;
    } else {
      // These defaults go unused, because the block that applies them also requires stateDirty.
      losslessVisible = false;
      losslessHidden = false;
    }
    // static icons, labels and listeners are bound once after invalidateAll()
    if ((dirtyFlags & 0x400L) != 0L) {
      // Each row setter marks that row dirty and requests a rebind. The executeBindingsOn calls at
      // the end flush those rows in this same pass.
      this.rowOne.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_support));
      this.rowOne.setClickListener(listener3);
      this.rowOne.setText(getRoot().getResources().getString(StringResources.share_support));
      this.rowTwo.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_instagram));
      this.rowTwo.setClickListener(listener2);
      this.rowTwo.setText(getRoot().getResources().getString(StringResources.share_instagram));
      this.rowThree.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_email));
      // rowThree uses the email icon and label but gets listener5, whose case calls
      // onShareLosslessAudioClick.
      this.rowThree.setClickListener(listener5);
      this.rowThree.setText(getRoot().getResources().getString(StringResources.share_email));
      this.rowFour.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_more_apps));
      this.rowFour.setClickListener(listener6);
      this.rowFour.setText(getRoot().getResources().getString(StringResources.share_more_audio_apps));
      this.rowFive.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_more_apps));
      this.rowFive.setClickListener(listener8);
      this.rowFive.setText(getRoot().getResources().getString(StringResources.share_more_video_apps));
      this.rowSix.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_save_audio));
      this.rowSix.setClickListener(listener4);
      this.rowSix.setText(getRoot().getResources().getString(StringResources.share_save_audio));
      this.rowSeven.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_save_video));
      this.rowSeven.setClickListener(listener7);
      this.rowSeven.setText(getRoot().getResources().getString(StringResources.share_save_video));
      this.rowEight.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableRes.ic_soundcloud));
      this.rowEight.setClickListener(listener1);
      this.rowEight.setText(getRoot().getResources().getString(StringResources.share_soundcloud));
    }
    if (stateDirty != 0L) {
      // Worked case: getInstagramEnabled true becomes false after the xor, so rowTwo is not grayed
      // out.
      this.rowTwo.setSelected(instagramEnabled);
      ViewExtensionsKt.setVisible(this.rowThree.getRoot(), losslessVisible);
      ViewExtensionsKt.setVisible(this.dividerOne, losslessHidden);
    }
    // The child passes run on every call, even when this binding had no dirty bits, and each child
    // updates only the views whose own bits are set.
    executeBindingsOn(this.rowEight);
    executeBindingsOn(this.rowTwo);
    executeBindingsOn(this.rowOne);
    executeBindingsOn(this.rowSix);
    executeBindingsOn(this.rowThree);
    executeBindingsOn(this.rowFour);
    executeBindingsOn(this.rowSeven);
    executeBindingsOn(this.rowFive);
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if this binding or any row has dirty bits.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (this.rowEight.hasPendingBindings()) {
      return true;
    }
    if (this.rowTwo.hasPendingBindings()) {
      return true;
    }
    if (this.rowOne.hasPendingBindings()) {
      return true;
    }
    if (this.rowSix.hasPendingBindings()) {
      return true;
    }
    if (this.rowThree.hasPendingBindings()) {
      return true;
    }
    if (this.rowFour.hasPendingBindings()) {
      return true;
    }
    if (this.rowSeven.hasPendingBindings()) {
      return true;
    }
    if (this.rowFive.hasPendingBindings()) {
      return true;
    }
    return false;
  }
}
