/*
 * Draws section headers as a RecyclerView item decoration. getItemOffsets reserves headerHeight
 * above each row that starts a titled section, and onDrawOver paints the header views into that
 * gap; when sticky, it then paints the current section's header pinned at the top. Header views
 * are cached by section start position and are measured and laid out on every draw. The rectangles
 * drawn in the last pass are kept in headerBounds, and a gesture detector installed on the first
 * draw maps single taps inside them to the HeaderClickListener. Section boundaries come only from
 * comparing the titles of neighbouring rows.
 */
package app.decoration.sticky.core;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.sticky.core.listener.HeaderClickListener;
import app.decoration.sticky.core.listener.SectionProvider;

/**
 * Section headers for a vertical RecyclerView: a header of headerHeight is drawn above the first
 * row of every section (see SectionProvider); when sticky, the header of the topmost section stays
 * at the top and is pushed up by the next one. Taps on a header reach the HeaderClickListener.
 */
public class PendingResult extends RecyclerView.ItemDecoration {

    private final SectionProvider sectionProvider;
    private final boolean sticky;
    private final int headerHeight;
    private final HeaderClickListener headerClickListener;
    /**
     * Header views keyed by section start position, filled by attachHeader or on demand from the
     * provider; this class only adds entries and never removes them.
     */
    private final SparseArray<View> headers = new SparseArray<>();
    /** Where each header was drawn last, by section start position. */
    private final SparseArray<Rect> headerBounds = new SparseArray<>();
    /**
     * The RecyclerView the tap listener was installed on, so listenForClicks adds its listeners
     * once per list.
     */
    private RecyclerView attachedTo;

    private PendingResult(Builder builder) {
        this.sectionProvider = builder.sectionProvider;
        this.sticky = builder.sticky;
        this.headerHeight = builder.headerHeight;
        this.headerClickListener = builder.headerClickListener;
    }

    /** Uses view as the header of the section starting at position. */
    public void attachHeader(RecyclerView recyclerView, View view, int position) {
        // Replaces any cached or provider-supplied view for that start; invalidating makes the
        // next draw use it.
        headers.put(position, view);
        recyclerView.invalidateItemDecorations();
    }

    private boolean isSectionStart(int position) {
        if (position == 0) {
            return true;
        }
        // A row starts a section when its title differs from the previous row's; TextUtils.equals
        // treats two nulls as equal, so a run of null titles counts as one section, and callers
        // skip null-titled rows separately.
        String title = sectionProvider.getSectionTitle(position);
        return !TextUtils.equals(title, sectionProvider.getSectionTitle(position - 1));
    }

    private int sectionStart(int position) {
        // Walks back one row at a time until the title changes, so the cost grows with section
        // length; e.g. titles A,A,B,B,B and position 4 check 4 and 3 (B after B), stop at 2 (B
        // after A) and return 2.
        while (position > 0 && !isSectionStart(position)) {
            position--;
        }
        return position;
    }

    private View header(RecyclerView parent, int start) {
        View view = headers.get(start);
        if (view == null) {
            // The provider is asked only on a cache miss; a null view is not cached, so it is
            // asked again on the next draw.
            view = sectionProvider.getSectionHeaderView(start);
            if (view == null) {
                return null;
            }
            headers.put(start, view);
        }
        // Measured exactly to the list width and headerHeight and laid out at the origin, because
        // the view has no parent; drawHeader positions it by translating the canvas.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, parent.getWidth(), headerHeight);
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first row of a titled section gets the top gap; e.g. with headerHeight 48 that
        // row is pushed down 48 px, the space onDrawOver paints its header into.
        if (position != RecyclerView.NO_POSITION && sectionProvider.getSectionTitle(position) != null && isSectionStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The tap listener is installed here because this is the first place the RecyclerView is
        // known.
        listenForClicks(parent);
        // Cleared every frame so taps hit only the headers drawn in the latest pass.
        headerBounds.clear();
        // The top of the first section header below the top edge, which pushes the sticky one up.
        int nextTop = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || sectionProvider.getSectionTitle(position) == null || !isSectionStart(position)) {
                continue;
            }
            // The header fills the gap getItemOffsets reserved directly above its row.
            int top = child.getTop() - headerHeight;
            drawHeader(canvas, parent, position, top);
            // Only headers still below the top edge can push the sticky header up.
            if (top > 0) {
                nextTop = Math.min(nextTop, top);
            }
        }
        if (sticky && parent.getChildCount() > 0) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            if (position != RecyclerView.NO_POSITION && sectionProvider.getSectionTitle(position) != null) {
                // The sticky header stays at 0 until the next header comes within headerHeight of
                // the top; e.g. headerHeight 48 and nextTop 30 give top -18, so it slides up as
                // the next one arrives. Being drawn last, it lies over any inline header it
                // overlaps.
                drawHeader(canvas, parent, sectionStart(position), Math.min(0, nextTop - headerHeight));
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int start, int top) {
        View view = header(parent, start);
        if (view == null) {
            return;
        }
        canvas.save();
        canvas.translate(0, top);
        view.draw(canvas);
        canvas.restore();
        // Stored with the top actually used, so a partly pushed-up header is hit-tested where it
        // shows; a second draw for the same start in one pass replaces the first rectangle.
        headerBounds.put(start, new Rect(0, top, parent.getWidth(), top + headerHeight));
    }

    private void listenForClicks(final RecyclerView parent) {
        if (attachedTo == parent || headerClickListener == null) {
            return;
        }
        attachedTo = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Searched from the highest section start down, so where two rectangles overlap
                // the later section wins.
                for (int i = headerBounds.size() - 1; i >= 0; i--) {
                    if (headerBounds.valueAt(i).contains((int) e.getX(), (int) e.getY())) {
                        View first = parent.getChildAt(0);
                        // The first visible child's adapter position is passed as the current
                        // position, or 0 when the list has no children.
                        int current = first == null ? 0 : parent.getChildAdapterPosition(first);
                        headerClickListener.onHeaderClick(headerBounds.keyAt(i), current);
                        return true;
                    }
                }
                return false;
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The gesture is intercepted only at the event where the detector reports a tap on
                // a header; other touches reach the rows as usual.
                return detector.onTouchEvent(e);
            }
        });
    }

    /**
     * Builder, started with PendingResult.Builder.setSectionProvider(...).
     */
    public static class Builder {
        private final SectionProvider sectionProvider;
        private boolean sticky;
        /**
         * Stays 0 unless set, which leaves no gap and draws no visible header.
         */
        private int headerHeight;
        private HeaderClickListener headerClickListener;

        private Builder(SectionProvider sectionProvider) {
            this.sectionProvider = sectionProvider;
        }

        /**
         * The only way to create a Builder, so the provider is always fixed before the other
         * options.
         */
        public static Builder setSectionProvider(SectionProvider sectionProvider) {
            return new Builder(sectionProvider);
        }

        public Builder setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        public Builder setHeaderHeight(int headerHeight) {
            this.headerHeight = headerHeight;
            return this;
        }

        public Builder setHeaderClickListener(HeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PendingResult build() {
            return new PendingResult(this);
        }
    }
}
