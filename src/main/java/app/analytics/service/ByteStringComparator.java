/*
 * Orders zzdp byte sequences lexicographically, comparing each pair of bytes after mapping them
 * through zzdp.zzb; when one sequence is a prefix of the other, the shorter sorts first, so [1, 2]
 * comes before [1, 2, 3], and equal contents give 0.
 */
package app.analytics.service;

import com.google.android.gms.internal.measurement.zzdp;

import java.util.Comparator;

public final class ByteStringComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        zzdp left = (zzdp) first;
        zzdp right = (zzdp) second;
        ByteIterator leftBytes = (ByteIterator) left.iterator();
        ByteIterator rightBytes = (ByteIterator) right.iterator();
        while (leftBytes.hasNext() && rightBytes.hasNext()) {
            int compare = Integer.compare(zzdp.zzb(leftBytes.nextByte()), zzdp.zzb(rightBytes.nextByte()));
            if (compare != 0) {
                return compare;
            }
        }
        return Integer.compare(left.size(), right.size());
    }
}
