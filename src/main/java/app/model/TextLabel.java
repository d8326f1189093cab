/*
 * Groups one or more TextBlock pages that share a screen area, each with a RectF bound and, when
 * added through the layout variant, a StaticLayout. These are held in three parallel lists indexed
 * by selectedIndex. Both insert methods keep pages ordered by text length, longest first, and put
 * the matching bound and layout at the same index. overlapsAny tests a new rectangle against the
 * stored bounds, and the current-item getters read whichever entry selectedIndex points at.
 */
package app.model;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.StaticLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class TextLabel {
    public ArrayList<TextBlock> pages;
    public ArrayList<RectF> bounds;
    public ArrayList<StaticLayout> layouts;
    /**
     * Index into all three lists. It starts at 0 and is not range-checked here, so callers must
     * keep it below the list sizes.
     */
    public int selectedIndex;
    /**
     * Stays null unless the caller sets it. addPageWithLayout swaps it in for the sole existing
     * layout.
     */
    public StaticLayout placeholderLayout;

    public TextLabel(TextBlock page, RectF bound) {
        this.pages = new ArrayList<>();
        this.bounds = new ArrayList<>();
        this.layouts = new ArrayList<>();
        this.selectedIndex = 0;
        this.addPage(page, bound);
    }

    public TextLabel(TextBlock page, RectF bound, StaticLayout layout) {
        this.pages = new ArrayList<>();
        this.bounds = new ArrayList<>();
        this.layouts = new ArrayList<>();
        this.selectedIndex = 0;
        this.addPageWithLayout(page, bound, layout);
    }

    /**
     * Inserts before the first page whose text is shorter, so pages of equal length keep their
     * insertion order. For example, lengths [10, 5] plus a 7 give [10, 7, 5], and plus a 5 give
     * [10, 5, 5]. Every page text must be non-null, since lengths are compared. Only pages and
     * bounds grow here; layouts is left as is.
     */
    public void addPage(TextBlock page, RectF bound) {
        boolean added = false;
        if(this.pages.size() > 0) {
            for(int i = 0; i < this.pages.size(); ++i) {
                TextBlock tb = this.pages.get(i);
                if(tb.getText().length() < page.getText().length()) {
                    this.pages.add(i, page);
                    this.bounds.add(i, bound);
                    added = true;
                    break;
                }
            }
        }

        if(!added) {
            this.pages.add(page);
            this.bounds.add(bound);
        }

    }

    public void addPageWithLayout(TextBlock page, RectF bound, StaticLayout layout) {
        boolean added = false;
        // When exactly one layout exists, it is replaced by placeholderLayout before the new
        // layout is inserted. From the second page on, the first-added page's layout is therefore
        // the placeholder.
        if(this.layouts.size() == 1) {
            this.layouts.remove(0);
            this.layouts.add(this.placeholderLayout);
        }

        if(this.pages.size() > 0) {
            for(int i = 0; i < this.pages.size(); ++i) {
                TextBlock tb = this.pages.get(i);
                if(tb.getText().length() < page.getText().length()) {
                    this.pages.add(i, page);
                    this.bounds.add(i, bound);
                    this.layouts.add(i, layout);
                    added = true;
                    break;
                }
            }
        }

        if(!added) {
            this.pages.add(page);
            this.bounds.add(bound);
            this.layouts.add(layout);
        }

    }

    public boolean overlapsAny(RectF bound, float scale) {
        // Shrinks each rectangle by scale/2 of its size on every side. For example, width 100 with
        // scale 0.2 loses 10 on the left and 10 on the right, leaving 80.
        float borderWidth = bound.width() * scale / 2.0F;
        float borderHeight = bound.height() * scale / 2.0F;
        RectF b1 = new RectF(bound.left + borderWidth, bound.top + borderHeight, bound.right - borderWidth, bound.bottom - borderHeight);
        Iterator<RectF> iterator = this.bounds.iterator();

        RectF b;
        // Keeps looping while the shrunk pair is separated on some axis. Because the comparisons
        // are strict, rectangles that only touch count as separate. It returns true at the first
        // overlap and false once every bound has been checked, including when there are none.
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            b = iterator.next();
            borderWidth = b.width() * scale / 2.0F;
            borderHeight = b.height() * scale / 2.0F;
            b = new RectF(b.left + borderWidth, b.top + borderHeight, b.right - borderWidth, b.bottom - borderHeight);
        } while(b1.left >= b.left + b.width() || b1.left + b1.width() <= b.left || b1.top >= b.top + b.height() || b1.top + b1.height() <= b.top);

        return true;
    }

    public int getHighlightColor() {
        // White when there is a single bound, yellow when several pages share this label.
        return this.bounds.size() == 1?Color.WHITE:Color.YELLOW;
    }

    /**
     * Throws IndexOutOfBoundsException if selectedIndex is outside the list. For getCurrentLayout
     * this also happens when the label was built without layouts.
     */
    public RectF getCurrentBounds() {
        return this.bounds.get(this.selectedIndex);
    }

    public StaticLayout getCurrentLayout() {
        return this.layouts.get(this.selectedIndex);
    }

    public TextBlock getCurrentPage() {
        return this.pages.get(this.selectedIndex);
    }

    public CharSequence[] getPageTexts() {
        // Texts come out in stored order, longest first, so each array index matches a
        // selectedIndex value.
        CharSequence[] s = new CharSequence[this.pages.size()];

        for(int i = 0; i < this.pages.size(); ++i) {
            s[i] = this.pages.get(i).getText();
        }

        return s;
    }

    public boolean hasMultiplePages() {
        return this.pages.size() > 1;
    }
}
