/*
 * Maps the two onboarding layouts, the lobby and the video fragment, to their generated bindings
 * for the Android data binding library. getDataBinder uses viewTypeToLayoutId to turn a global
 * layout id into a local case number, checks the root view's tag and builds the matching binding.
 * getLayoutId goes from a tag back to the id. collectDependencies lists further mappers that cover
 * layouts and variable ids this one does not.
 */
package com.zalsalin.sessions.onboarding;

import app.ids2.BR;
import app.ids2.LayoutIds;
import onboardingbinding.OnboardingLobbyBinding2;
import onboardingbinding.OnboardingVideoBinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a global layout id to a local case number starting at 1. SparseIntArray.get returns 0
     * for an absent key, so 0 means the id is not one of these layouts.
     */
    private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(2);

    static {
        viewTypeToLayoutId.put(LayoutIds.onboardingLobby, 1);
        viewTypeToLayoutId.put(LayoutIds.onboardingVideo, 2);
    }

    @Override
    public int getLayoutId(String tag) {
        // Only the portrait "layout/" tags are known here; a null tag, a "layout-land/" tag or any
        // other string returns 0.
        if ("layout/fragment_onboarding_lobby_0".equals(tag)) {
            return LayoutIds.onboardingLobby;
        }
        if ("layout/fragment_onboarding_video_0".equals(tag)) {
            return LayoutIds.onboardingVideo;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The one variable that both layouts declare.
        if (localId == BR.viewModel) {
            return "viewModel";
        }
        return localId == BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> newList = new ArrayList<>(4);
        newList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        newList.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
        newList.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
        return newList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id outside the table gives 0, and the method returns null without calling
        // view.getTag(). So view is dereferenced only for the two known layouts.
        int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/fragment_onboarding_lobby_0".equals(tag)) {
                        return new OnboardingLobbyBinding2(bindingComponent, view);
                    }
                    // Any tag that is not this exact String ends here, including the other
                    // layout's tag or a non-String object, and its toString goes into the message.
                    throw new IllegalArgumentException("The tag for fragment_onboarding_lobby is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/fragment_onboarding_video_0".equals(tag)) {
                        return new OnboardingVideoBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_onboarding_video is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array gives null. For a known layout the first view must have a tag, but
        // the result is null in every case.
        if(views == null || views.length == 0) {
            return null;
        }
        if(viewTypeToLayoutId.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
