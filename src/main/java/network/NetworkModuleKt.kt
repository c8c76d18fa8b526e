package network

import org.koin.dsl.module
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import app.network.LoggingInterceptor
import newsletter.api.NewsletterApi
import app.network.result.ErrorMapper
import app.upload.TrackParamMapper
import app.upload.TrackUploader
import app.upload.UploadService
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Singles are built once and reused; only TrackParamMapper is recreated on each lookup. The base
 * URLs are the Koin properties upload_base_url and newsletter_base_url, by default the servers'.
 */
val module = module {
    // provides OkHttpClient
    single { buildOkHttpClient() }
    // Retrofit builder
    single { buildRetrofitBuilder(get()) }
    // SoundCloud web service
    single { buildSoundCloudService(get(), getProperty("upload_base_url", "https://api.soundcloud.com")) }
    // instantiates track uploader
    single { TrackUploader(get(), get(), get()) }
    // instantiates error mapper
    single { ErrorMapper() }
    // track parameter mapper, created anew for each request
    factory { TrackParamMapper(get()) }
    // newsletter web service
    single { buildCampaignService(get(), getProperty("newsletter_base_url", "https://api.campaign.episerver.net")) }
}

private fun buildOkHttpClient(): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor()
    // With level NONE, nothing is logged through this interceptor.
    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
    return OkHttpClient.Builder()
        .addInterceptor(LoggingInterceptor(loggingInterceptor))
        .build()
}

private fun buildRetrofitBuilder(client: OkHttpClient): Retrofit.Builder {
    return Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
}

private fun buildSoundCloudService(retrofitBuilder: Retrofit.Builder, baseUrl: String): UploadService {
    return retrofitBuilder.baseUrl(baseUrl)
        .build()
        .create(UploadService::class.java)
}

private fun buildCampaignService(retrofitBuilder: Retrofit.Builder, baseUrl: String): NewsletterApi {
    return retrofitBuilder.baseUrl(baseUrl)
        .build()
        .create(NewsletterApi::class.java)
}
