package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: the app's own layouts first, then the mappers
 * of the modules, which MergedDataBinderMapper loads by name when a layout is not found earlier
 * (a module mapper not in the build is skipped).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalsalin.sessions.DataBinderMapperImpl());
        addMapper("com.zalsalin.sessions.recording.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.onboarding.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.gdpr.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.settings.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.library.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.rename.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.songdetails.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.cysafen.DataBinderMapperImpl");
        addMapper("com.zalsalin.sessions.livestream.DataBinderMapperImpl");
        addMapper("com.zalsalin.ap3.platform.DataBinderMapperImpl");
        addMapper("com.zalsalin.ap3.share.DataBinderMapperImpl");
    }
}
