/*
 * DataHolder builder that takes column names but refuses rows through both of its row-adding
 * overrides.
 */
package app.data.buffer;

import android.content.ContentValues;

import com.google.android.gms.common.data.DataHolder;

import java.util.HashMap;

public final class EmptyDataBufferBuilder extends DataHolder.Builder {

    public EmptyDataBufferBuilder(String[] columns, String primaryKeyColumn) {
        super(columns, null, null);
    }

    /**
     * Both overrides throw UnsupportedOperationException, so any attempt through them to add a row
     * fails at once.
     */
    @Override
    public final DataHolder.Builder withRow(ContentValues values) {
        throw new UnsupportedOperationException("Cannot add data to empty builder");
    }

    @Override
    public final DataHolder.Builder OooO0Oo(HashMap<String, Object> map) {
        throw new UnsupportedOperationException("Cannot add data to empty builder");
    }
}
