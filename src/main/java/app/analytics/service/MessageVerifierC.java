package app.analytics.service;

import com.google.android.gms.internal.measurement.zzbs;

/** Value map for {@link zzbs.zzh.zzb}. */
public final class MessageVerifierC implements EnumValueMap<zzbs.zzh.zzb> {}
