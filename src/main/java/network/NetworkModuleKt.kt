package network

import Gg.module
import Rg.t_2
import Tf.z_2
import app.network.LoggingInterceptor
import newsletter.api.NewsletterApi
import app.network.result.ErrorMapper
import app.upload.TrackParamMapper
import app.upload.TrackUploader
import app.upload.UploadService

/**
 * Singles are built once and reused; only TrackParamMapper is recreated on each lookup.
 */
val module = module {
    // provides OkHttpClient
    single { buildOkHttpClient() }
    // Retrofit builder
    single { buildRetrofitBuilder(get()) }
    // SoundCloud web service
    single { buildSoundCloudService(get()) }
    // instantiates track uploader
    single { TrackUploader(get(), get(), get()) }
    // instantiates error mapper
    single { ErrorMapper() }
    // track parameter mapper, created anew for each request
    factory { TrackParamMapper(get()) }
    // newsletter web service
    single { buildCampaignService(get()) }
}

private fun buildOkHttpClient(): z_2 {
    val loggingInterceptor = hg.a_2()
    // With level NONE, nothing is logged through this interceptor.
    loggingInterceptor.d(hg.a_2.a_3.NONE)
    return z_2.a_2()
        .a(LoggingInterceptor(loggingInterceptor))
        .b()
}

private fun buildRetrofitBuilder(client: z_2): t_2.b_2 {
    return t_2.b_2()
        .b(Tg.a_2.f())
        .a(Sg.g_2.d())
        .g(client)
}

private fun buildSoundCloudService(retrofitBuilder: t_2.b_2): UploadService {
    return retrofitBuilder.d("https://api.soundcloud.com")
        .e()
        .b(UploadService::class.java)
}

private fun buildCampaignService(retrofitBuilder: t_2.b_2): NewsletterApi {
    return retrofitBuilder.d("https://api.campaign.episerver.net")
        .e()
        .b(NewsletterApi::class.java)
}
