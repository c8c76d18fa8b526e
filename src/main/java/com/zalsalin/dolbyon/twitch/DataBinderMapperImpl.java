package com.zalsalin.dolbyon.twitch;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ids2.BR;
import com.zalsalin.dolbyon.twitch.databinding.CyneRelFragmentBinding;
import com.zalsalin.sessions.R;

/**
 * The twitch module's mapper, which the livestream and settings mappers name as a dependency. The
 * Twitch stream settings layout is bound by the livestream module's mapper, and the sign-in screen
 * (CyneRelActivity) inflates a plain layout holding its fragment; this mapper binds the sign-in
 * fragment's page (cyne_rel_fragment) and hands every other id on (null).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.cyne_rel_fragment) {
            return null;
        }
        if (!"layout/cyne_rel_fragment_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for cyne_rel_fragment is invalid. Received: " + view.getTag());
        }
        return new CyneRelFragmentBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/cyne_rel_fragment_0".equals(tag) ? R.layout.cyne_rel_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : localId == BR.vm ? "vm" : null;
    }
}
