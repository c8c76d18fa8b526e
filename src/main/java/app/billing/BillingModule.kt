package app.billing

import app.system.BillingRegionFetcher
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

// The bindings of this area join as its classes join the build.
val billingModule = module {
    single { BillingRegionFetcher(androidContext()) }
}
