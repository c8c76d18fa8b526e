/*
 * Abstract data-binding base for a layout holding one PlayerView, which it exposes as the public
 * player field. The inflate overloads inflate LayoutIds.demoVideo through the data binding
 * framework and cast the result to this type. The shorter overload passes the default binding
 * component.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.ids2.LayoutIds;

public abstract class PlayerBinding extends ViewDataBinding {
    public final PlayerView player;

    protected PlayerBinding(Object obj, View view, int i, PlayerView playerView) {
        super(obj, view, i);
        this.player = playerView;
    }

    public static PlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (PlayerBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.demoVideo, viewGroup, attachToParent, obj);
    }
}
