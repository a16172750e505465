/*
 * Holds a client's connection settings: account, base scopes, per-API scopes, popup view and
 * gravity, the real client's package and class, sign-in options and a flag. The Builder collects
 * values through chained setters, and build() passes them to the full constructor. That
 * constructor wraps the scope set, turns null inputs into empty collections and computes the union
 * of all scopes once. Later, getScopesForApi combines the base scopes with one API's
 * ResolvedScopes on demand. sessionId is the only field that can be reassigned after construction.
 */
package app.common.rpc;

import app.signin.SignInOptions;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import androidx.collection.ArraySet;

import api.client.internal.Api;
import api.client.internal.ApiClient2;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/** A class for managing client settings including the account and scopes. */
@KeepForSdk
@VisibleForTesting
public final class ClientSettings {
  public final Account account;
  public final Set<Scope> scopes;
  /**
   * Union of scopes and every ResolvedScopes set in apiOptions, computed once in the constructor
   * and not recomputed afterwards.
   */
  public final Set<Scope> allScopes;
  public final Map<Api<?>, ResolvedScopes> apiOptions;
  public final View view;
  public final int gravityForPopups;
  public final String realClientPackageName;
  public final String realClientClassName;
  public final SignInOptions signInOptions;
  public final boolean enableFlag;
  /**
   * Not final: it starts null and is set later through setSessionId.
   */
  public Integer sessionId;
  public static final String SESSION_ID_KEY = "com.google.android.gms.common.internal.ClientSettings.sessionId";

  @KeepForSdk
  public ClientSettings(Account account, Set<Scope> scopes, Map<Api<?>, ResolvedScopes> apiOptions, int gravityForPopups, View view, String realClientPackageName, String realClientClassName, SignInOptions signInOptions) {
    // Delegates to the full constructor with enableFlag false.
    this(account, scopes, apiOptions, gravityForPopups, view, realClientPackageName, realClientClassName, signInOptions, false);
  }

  @KeepForSdk
  public static ClientSettings fromContext(Context context) {
    // Builds settings from a fresh ApiClient2.Builder for the context, so that builder's defaults
    // decide the account and scopes.
    return (new ApiClient2.Builder(context)).createClientSettings();
  }

  public final Map<Api<?>, ResolvedScopes> getApiOptions() {
    return this.apiOptions;
  }

  @KeepForSdk
  @Nullable
  public final Account getAccount() {
    return this.account;
  }

  @Nullable
  @KeepForSdk
  @Deprecated
  public final String getAccountName() {
    // Returns null when no account was set, not the placeholder name used by getAccountOrDefault.
    if (this.account != null)
      return this.account.name; 
    return null;
  }

  @KeepForSdk
  public final Account getAccountOrDefault() {
    // Never returns null: with no account set, it creates a new placeholder Account of the Google
    // type on each call.
    return (this.account != null) ? this.account : new Account("<<default account>>", "com.google");
  }

  @KeepForSdk
  public final Set<Scope> getScopesForApi(Api<?> api) {
    // An API missing from apiOptions, or one with an empty scope set, gets the base set itself;
    // otherwise a new HashSet holds the union. Example: base {A} with API scopes {B} gives a new
    // set {A, B}, and base {A} with API scopes {} returns the base set.
    ResolvedScopes resolvedScopes = this.apiOptions.get(api);
    if (resolvedScopes != null) {
      if (resolvedScopes.scopes.isEmpty())
        return this.scopes; 
      Set<Scope> combined = new HashSet<Scope>(this.scopes);
      combined.addAll(resolvedScopes.scopes);
      return combined;
    } 
    return this.scopes;
  }

  @KeepForSdk
  public final Set<Scope> getAllScopes() {
    return this.allScopes;
  }

  @Nullable
  public final Integer getSessionId() {
    return this.sessionId;
  }

  public final void setSessionId(Integer sessionId) {
    this.sessionId = sessionId;
  }

  @KeepForSdk
  public final int getGravityForPopups() {
    return this.gravityForPopups;
  }

  @Nullable
  public final String getRealClientClassName() {
    return this.realClientClassName;
  }

  @KeepForSdk
  @Nullable
  public final String getRealClientPackageName() {
    return this.realClientPackageName;
  }

  @KeepForSdk
  public final Set<Scope> getScopes() {
    return this.scopes;
  }

  @KeepForSdk
  @Nullable
  public final View getView() {
    return this.view;
  }

  @Nullable
  public final SignInOptions getSignInOptions() {
    return this.signInOptions;
  }

  public final boolean isFlagEnabled() {
    return this.enableFlag;
  }

  public ClientSettings(Account account, Set<Scope> scopes, Map<Api<?>, ResolvedScopes> apiOptions, int gravityForPopups, View view, String realClientPackageName, String realClientClassName, SignInOptions signInOptions, boolean enableFlag) {
    this.account = account;
    // A null set becomes the empty set; otherwise the caller's set is wrapped read-only, not
    // copied, so later changes the caller makes to it show through.
    this.scopes = (scopes == null) ? Collections.<Scope>emptySet() : Collections.<Scope>unmodifiableSet(scopes);
    // The map is not wrapped, so it stays exactly as mutable as the caller passed it.
    this.apiOptions = (apiOptions == null) ? Collections.<Api<?>, ResolvedScopes>emptyMap() : apiOptions;
    this.view = view;
    this.gravityForPopups = gravityForPopups;
    this.realClientPackageName = realClientPackageName;
    this.realClientClassName = realClientClassName;
    this.signInOptions = signInOptions;
    this.enableFlag = enableFlag;
    // All scopes: the base scopes plus those of every API.
    HashSet<Scope> hashSet = new HashSet<Scope>(this.scopes);
    // Duplicates across APIs collapse in the set, e.g. base {A}, API1 {B} and API2 {A, C} give {A,
    // B, C}.
    Iterator<ResolvedScopes> iterator = this.apiOptions.values().iterator();
    while (iterator.hasNext())
      hashSet.addAll(iterator.next().scopes); 
    this.allScopes = Collections.unmodifiableSet(hashSet);
  }

  @KeepForSdk
  public static final class Builder {
    /**
     * Created on the first addScope or addScopes call; it stays null if no scope is added, and the
     * constructor then substitutes an empty set.
     */
    public ArraySet<Scope> scopes;
    public Map<Api<?>, ClientSettings.ResolvedScopes> apiOptions;
    public View view;
    public String realClientPackageName;
    public String realClientClassName;
    public boolean enableFlag;
    public Account account;
    public int gravityForPopups = 0;
    /**
     * Defaults to SignInOptions.defaultOptions, while the other reference fields default to null.
     */
    public SignInOptions signInOptions = SignInOptions.defaultOptions;

    public final Builder setAccount(Account account) {
      this.account = account;
      return this;
    }

    public final Builder addScopes(Collection<Scope> scopes) {
      if (this.scopes == null)
        this.scopes = new ArraySet<Scope>(); 
      // addAll throws NullPointerException on a null collection.
      this.scopes.addAll(scopes);
      return this;
    }

    public final Builder addScope(Scope scope) {
      if (this.scopes == null)
        this.scopes = new ArraySet<Scope>(); 
      this.scopes.add(scope);
      return this;
    }

    public final Builder setApiOptions(Map<Api<?>, ClientSettings.ResolvedScopes> apiOptions) {
      this.apiOptions = apiOptions;
      return this;
    }

    public final Builder setView(View view) {
      this.view = view;
      return this;
    }

    public final Builder setGravityForPopups(int gravityForPopups) {
      this.gravityForPopups = gravityForPopups;
      return this;
    }

    public final Builder setRealClientClassName(String realClientClassName) {
      this.realClientClassName = realClientClassName;
      return this;
    }

    @KeepForSdk
    public final Builder setRealClientPackageName(String realClientPackageName) {
      this.realClientPackageName = realClientPackageName;
      return this;
    }

    public final Builder setSignInOptions(SignInOptions signInOptions) {
      this.signInOptions = signInOptions;
      return this;
    }

    public final Builder enableFlag() {
      this.enableFlag = true;
      return this;
    }

    @KeepForSdk
    public final ClientSettings build() {
      // Each call builds a new ClientSettings from the current values. The scopes ArraySet is
      // wrapped, not copied, so adding scopes after build changes the built object's scopes view
      // but not its allScopes.
      return new ClientSettings(this.account, this.scopes, this.apiOptions, this.gravityForPopups, this.view, this.realClientPackageName, this.realClientClassName, this.signInOptions, this.enableFlag);
    }
  }

  public static final class ResolvedScopes {
    public final Set<Scope> scopes;

    /**
     * Hands the set to Preconditions.checkNotNull before keeping a read-only view of it.
     */
    public ResolvedScopes(Set<Scope> scopes) {
      Preconditions.checkNotNull(scopes);
      this.scopes = Collections.unmodifiableSet(scopes);
    }
  }
}
