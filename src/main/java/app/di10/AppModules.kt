package app.di10

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ui.signup.EmailSignupViewModel
import ui.signup.SignupRepository

val appModule = module {
    // Each owner gets its own view model, and every get() must resolve from a loaded module.
    viewModel {
        EmailSignupViewModel(
            application = androidApplication(),
            newsletterValidator = get(),
            signupRepository = get(),
            rxSchedulers = get(),
            networkChecker = get(),
            fensaLio = get(),
            configPrefs = get(),
            analyticsTracker = get(),
            navigator = get()
        )
    }

    // One repository instance is shared across the whole container.
    single<SignupRepository> {
        SignupRepository(
            configPrefs = get(),
            newsletterApi = get()
        )
    }
}
