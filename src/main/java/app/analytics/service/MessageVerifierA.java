package app.analytics.service;

import com.google.android.gms.internal.measurement.zzbk;

/** Value map for {@link zzbk.zzc.zzb}. */
public final class MessageVerifierA implements EnumValueMap<zzbk.zzc.zzb> {}
