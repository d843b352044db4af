/*
 * Builds a sign-in account that carries the values Fitness.b and Fitness.a, checks whether an
 * account already holds both, and tears down an existing connection. getAccountWithScopes and
 * hasAllScopes are used as a pair before sign-in. The first returns the stored account, or a new
 * one for "<<default account>>", with both values added to its j2 collection. The second checks
 * the account's g2 collection for the same two values. disconnect does nothing when no account is
 * stored.
 */
package velrato.android.virtuagym.domain.googlefit

import android.accounts.Account
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fitness.ConfigClient
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.zzi

import java.util.Collections
import java.util.HashSet
import java.util.Objects

import javax.inject.Inject

class GoogleFitClient @Inject constructor() {

    /**
     * Field-injected, so it must be set before any method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var context: Context

    fun getAccountWithScopes(): GoogleSignInAccount {
        val context = this.context
        val scope = Fitness.b
        val extraScopes = arrayOf(Fitness.a)
        Preconditions.k(scope, "please provide at least one valid scope")
        val store = zbn.a(context)
        // The stored account is read while holding the store's lock. When none is stored, a new
        // account with an empty set stands in, so the method never returns null.
        val account = synchronized(store) { store.b } ?: GoogleSignInAccount.p0(
            Account("<<default account>>", "com.google"),
            HashSet()
        )
        // Values are added straight into account.j2, the single value first and then each entry of
        // extraScopes.
        Collections.addAll(account.j2, scope)
        Collections.addAll(account.j2, *extraScopes)
        return account
    }

    /**
     * Extra entries in g2 don't affect the result, but missing either value gives false. For
     * example, a g2 holding only Fitness.b fails.
     */
    fun hasAllScopes(account: GoogleSignInAccount): Boolean =
        HashSet(account.g2).containsAll(HashSet<Scope>().apply { addAll(arrayOf(Fitness.b, Fitness.a)) })

    fun disconnect() {
        val store = zbn.a(context)
        val account: GoogleSignInAccount? = synchronized(store) { store.b }
        // With no stored account there is nothing to disconnect.
        if (account != null) {
            val context: Context = this.context
            val configClient = ConfigClient(context, zzi(context, account))
            PendingResultUtil.b(ConfigClient.k.a(configClient.h))
            val context2 = context
            // Throws NullPointerException with "null reference" before a client is built if
            // GoogleSignInOptions.i2 is null.
            Objects.requireNonNull(GoogleSignInOptions.i2, "null reference")
            GoogleSignInClient(context2, GoogleSignInOptions.i2).j()
        }
    }
}
