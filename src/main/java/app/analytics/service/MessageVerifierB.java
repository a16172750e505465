package app.analytics.service;

import com.google.android.gms.internal.measurement.zzbk;

/** Value map for {@link zzbk.zze.zza}. */
public final class MessageVerifierB implements EnumValueMap<zzbk.zze.zza> {}
