/*
 * Exercises the data buffer classes over a three-row DataHolder of names and teams. PersonRef is a
 * row handle whose freeze() copies its row into a String that stays valid after the holder closes.
 * The single-ref iterator moves one shared handle from row to row, and freezeAndClose freezes
 * every row before closing. MarkerColumnDataBuffer groups consecutive rows with the same marker
 * value into one item.
 */
package app.data.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.google.android.gms.common.data.DataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;
import java.util.List;

/** Rows of a DataHolder read through row handles, frozen, and grouped by a marker column. */
@RunWith(RobolectricTestRunner.class)
public class DataBufferFreezeTest {

    /** A caller's row handle: reads its row while the holder is open, freezes to a plain value. */
    static final class PersonRef extends DataBufferRef implements Freezable<String> {
        /**
         * Binds the handle to a holder and row. Reads then go to that row until the holder closes.
         */
        PersonRef(DataHolder holder, int row) {
            super(holder, row);
        }

        @Override
        public String freeze() {
            // Reads both columns while the holder is open and joins them, for example "Ann" and
            // "a" into "Ann/a".
            return getString("name") + "/" + getString("team");
        }
    }

    /**
     * Rows in order: Ann/a, Bob/a, Cy/b. The two "a" rows are adjacent, which the marker grouping
     * depends on. build(0) passes status code 0.
     */
    private static DataHolder people() {
        DataHolder.Builder rows = DataHolder.builder(new String[] {"name", "team"});
        for (String[] row : new String[][] {{"Ann", "a"}, {"Bob", "a"}, {"Cy", "b"}}) {
            ContentValues values = new ContentValues();
            values.put("name", row[0]);
            values.put("team", row[1]);
            rows.withRow(values);
        }
        return rows.build(0);
    }

    @Test
    public void singleRefIteratorMovesOneHandleAndFreezeKeepsTheValuesAfterClose() {
        DataHolder holder = people();
        AbstractDataBuffer<PersonRef> buffer = new AbstractDataBuffer<PersonRef>(holder) {
            @Override
            public PersonRef get(int position) {
                // Each get makes a new handle for its position.
                return new PersonRef(dataHolder, position);
            }
        };
        Iterator<PersonRef> rows = buffer.singleRefIterator();
        PersonRef first = rows.next();
        // The single-ref iterator returns the same handle again, now moved to row 1. That is why
        // freezing first gives "Bob/a" and not "Ann/a".
        assertSame(first, rows.next());
        assertEquals("Bob/a", first.freeze());

        // Freezes every row in order into plain Strings, then closes the buffer.
        List<String> frozen = DataBufferUtils.freezeAndClose(buffer);
        assertEquals(List.of("Ann/a", "Bob/a", "Cy/b"), frozen);
        assertTrue(buffer.isClosed());
        // Handles stop being valid once the buffer is closed, but the frozen Strings keep their
        // values.
        assertFalse(first.isDataValid());
    }

    @Test
    public void markerColumnGroupsConsecutiveRowsIntoOneItem() {
        MarkerColumnDataBuffer<int[]> teams = new MarkerColumnDataBuffer<int[]>(people()) {
            @Override
            public int[] createItem(int rowIndex, int numRows) {
                // Each item is made from its first row and its row count.
                return new int[] {rowIndex, numRows};
            }

            @Override
            public String getMarkerColumn() {
                return "team";
            }
        };
        // Rows a, a, b form two runs: team a from row 0 with 2 rows, and team b from row 2 with 1
        // row.
        assertEquals(2, teams.getCount());
        assertEquals(List.of(0, 2), List.of(teams.get(0)[0], teams.get(0)[1]));
        assertEquals(List.of(2, 1), List.of(teams.get(1)[0], teams.get(1)[1]));
    }
}
