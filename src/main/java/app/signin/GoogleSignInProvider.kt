/*
 * Builds a Google sign-in client once, on first access, and exposes it through client2. The client
 * asks for a YouTube scope, an ID token, an offline server auth code and the user's email.
 */
package app.signin

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

class GoogleSignInProvider(private val context: Context, private val clientId: Int) {
    /**
     * Lazy creation defers reading the string resource and building the client until client2 is
     * first read.
     */
    private val client by lazy {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope("https://www.googleapis.com/auth/youtube.force-ssl"))
            .requestIdToken(context.getString(clientId))
            .requestServerAuthCode(context.getString(clientId), true)
            .requestEmail()
            .build()
        GoogleSignIn.getClient(context, gso)
    }

    val client2: GoogleSignInClient
        get() = client
}
