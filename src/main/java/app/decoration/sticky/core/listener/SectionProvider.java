package app.decoration.sticky.core.listener;

import android.view.View;

/**
 * Supplies the section of each list position: its title (rows with the same title form one
 * section) and the header view shown above the section.
 */
public interface SectionProvider {
    String getSectionTitle(int position);

    View getSectionHeaderView(int position);
}
