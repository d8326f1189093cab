/*
 * Overlays text blocks on a view, placing each block where it sits in the bitmap and grouping
 * overlapping blocks into labels. onMeasure stores the view size and calls layoutLabels, which
 * maps block coordinates into view space and merges blocks into TextLabel objects. onDraw fits a
 * text size to each label's current page and draws it, rotated 90 degrees for tall labels.
 * onTouchEvent tracks one touch, uses a Handler to turn a 500 ms hold into a long press, and
 * reports hits from both taps and long presses to the touch listener.
 */
package overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import listener.OnDrawnListener;
import listener.OnViewTouchedListener;

import app.model.TextBlock;
import app.model.TextLabel;

import java.util.ArrayList;
import java.util.List;

public class TextLabelView extends View {

    /**
     * Shared by every label in onDraw; fitTextSize overwrites its text size and onDraw its colour
     * for each label in turn.
     */
    private Paint textPaint;
    private Bitmap bitmap;
    private int viewWidth, viewHeight;

    private List<TextBlock> blocks = new ArrayList<>();
    private ArrayList<TextLabel> labels = new ArrayList<>();

    /**
     * Set once any label is drawn horizontally and never reset, so it affects later labels in this
     * draw and every later one.
     */
    private boolean horizontalTextFound = false;
    private OnDrawnListener drawListener;
    private OnViewTouchedListener touchListener;

    // Touch handling
    private boolean touching = false;
    /**
     * True once the long press has fired, or once selectLabelAtTouch ran, for the current touch;
     * cleared on each new down and at release.
     */
    private boolean longPressed = false;
    private float touchDownX;
    private float touchDownY;
    /**
     * Last label hit by hitTestLabel; a miss leaves the previous value, so it is only meaningful
     * right after a hit.
     */
    private TextLabel touchedLabel = null;

    final Handler handler = new Handler();
    /**
     * Runs 500 ms after ACTION_DOWN unless a release, a drag or another action removes it first.
     */
    Runnable longPressTask = new Runnable() {
        public void run() {
            if (!touching)
                return;

            // Marks the long press so the following ACTION_UP does not also report a tap.
            longPressed = true;

            // Attempt to select any label within a certain radius
            boolean selected = false;
            // Radii 5, 15, 25 and 35 are tried in turn, so a label reached with less padding is
            // found first; within one radius the earlier label in the list wins.
            for (int i = 5; i <= 35; i += 10) {
                selected = hitTestLabel(i, touchDownX, touchDownY, true);
                if (selected)
                    break;
            }

            // Reports the hit label's current page key and text, or nulls and false on a miss.
            if (selected)
                touchListener.onPressResult(touchedLabel.getCurrentPage().getKey(), touchedLabel.getCurrentPage().getText(), touchedLabel.getCurrentPage().getKey(), selected);
            else
                touchListener.onPressResult(null, null, null, false);

        }
    };

    public TextLabelView(Context context, Bitmap bitmap, List<TextBlock> blocks, OnDrawnListener listener) {
        super(context);
        this.blocks = blocks;
        this.bitmap = bitmap;
        drawListener = listener;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Doubles the size from 5 while the text's bounding box fits strictly inside width x height,
     * then bisects between the last fitting and first overflowing size until they differ by at
     * most 0.5 or 100 attempts pass. E.g. if 40 fits and 80 overflows, it tries 60; if 60 fits,
     * the next try is 70, halfway to 80 rather than 120.
     */
    private float fitTextSize(String text, Paint paint, float width, float height) {
        // Null text or paint yields size 0.
        if (text == null || paint == null)
            return 0;

        Rect bounds = new Rect();
        paint.setTextSize(5.0f);
        float max_sz = Float.MAX_VALUE;

        // Works for most cases
        int attempts = 0;
        float prev_sz = 5.0f;
        float sz = 5.0f;
        do {
            attempts++;
            // Measures at the paint's current size, which each branch sets to sz before the next
            // pass.
            paint.getTextBounds(text, 0, text.length() , bounds);
            if ((bounds.width() < width) && (bounds.height() < height)) {
                // Resize up
                prev_sz = sz;
                sz *= 2.0f;
                // Once an overflow has set max_sz, growth stops halfway to it instead of doubling
                // past it.
                if (sz > max_sz)
                    sz = (max_sz - prev_sz) / 2.0f + prev_sz;

                paint.setTextSize(sz);
            } else {
                // Resize down
                max_sz = Math.max(prev_sz, sz);
                // The overflowing size becomes max_sz and sz moves to the midpoint between it and
                // the last fitting size.
                sz = Math.min(prev_sz, sz) + Math.abs(prev_sz - sz) / 2.0f;

                paint.setTextSize(sz);
            }
        }
        while (Math.abs(prev_sz - sz) > 0.5 && (attempts < 100));

        // The smaller of the two is the last size known to fit; if size 5 already overflows, the
        // loop stops at once and 5 is returned anyway.
        return Math.min(prev_sz, sz);
    }

    private void layoutLabels() {
        // Rebuilds every label from the blocks on each call, so earlier label state does not
        // survive a remeasure.
        float view_aspect = (float) viewWidth / (float) viewHeight;
        float image_aspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        float padX = 0, padY = 0;
        float origin_ar = (float) viewWidth / (float) bitmap.getWidth();
        // The bitmap is fitted inside the view keeping its aspect ratio; e.g. 1000x500 in a
        // 500x500 view scales by 0.5, the expected height is 1000, and (1000-500)*0.5/2 = 125
        // pixels of padding go on top.
        if (image_aspect > view_aspect) // Black bars top and bottom
        {
            float expected_height = (float) bitmap.getWidth() / view_aspect;
            float placeholder_h = expected_height - bitmap.getHeight();
            placeholder_h *= origin_ar;
            placeholder_h /= 2;
            padY = placeholder_h;
        } else // Black bars (left and right)
        {
            float expected_width = (float) bitmap.getHeight() * view_aspect;
            float placeholder_w = expected_width - bitmap.getWidth();
            // Relatively taller bitmaps scale by height instead; e.g. 500x1000 in a 500x500 view
            // scales by 0.5, and (1000-500)*0.5/2 = 125 pixels of padding go on the left.
            origin_ar = (float) viewHeight / (float) bitmap.getHeight();
            placeholder_w *= origin_ar;
            placeholder_w /= 2;
            padX = placeholder_w;
        }

        labels.clear();
        for (TextBlock block : blocks) {
            // Block edges are in bitmap pixels; scaling and padding turn them into view pixels.
            float left = (block.getLeft() * origin_ar) + padX;
            float top = (block.getTop() * origin_ar) + padY;
            float right = (block.getRight() * origin_ar) + padX;
            float bottom = (block.getBottom() * origin_ar) + padY;

            RectF bounds = new RectF(left, top, right, bottom);

            // Try to assign this block to a label it can fit in, otherwise add a new label
            boolean assigned = false;
            TextLabel merge_candidate = null;
            // Walks labels from last to first, so labels.remove(i) does not shift the indices
            // still to visit.
            for (int i = labels.size() - 1; i >= 0; --i) {
                TextLabel label = labels.get(i);

                // This label overlaps enough, good enough
                if (label.overlapsAny(bounds, 0.55f)) {
                    if (merge_candidate == null) {
                        merge_candidate = label;
                        assigned = true;
                        merge_candidate.addPage(block, bounds);
                    } else {
                        // This label overlaps, but if we already merged then we have to reassign
                        for (int j = 0; j < label.pages.size(); ++j) {
                            merge_candidate.addPage(label.pages.get(j), label.bounds.get(j));
                        }
                        // Remove the extra label
                        labels.remove(i);
                    }
                }
            }

            // No assignment means we should start a new label
            if (!assigned) {
                // Unmatched blocks start a new label that later blocks may merge into.
                TextLabel label = new TextLabel(block, bounds);
                labels.add(label);
            }
        }
    }

    /**
     * Determine whether a given point intersects a TextLabel, remembering the label that was hit
     * @param r         Radius of the padding of click area
     * @param x         The x position
     * @param y         The y position
     * @param select_it True to consider every label, false to consider only selected labels
     * @return Whether it hit a label
     */
    private boolean hitTestLabel(float r, float x, float y, boolean select_it) {
        boolean hit = false;
        // Pads each label's current bounds by r on every side and stops at the first label
        // containing the point, in list order.
        for (TextLabel label : labels) {
            // Skip labels that aren't selected unless every label counts
            if (!label.hasMultiplePages() && !select_it)
                continue;

            float top = label.getCurrentBounds().top;
            float bottom = label.getCurrentBounds().bottom;
            float left = label.getCurrentBounds().left;
            float right = label.getCurrentBounds().right;

            RectF touchable_bounds = new RectF(left - r, top - r, right + r, bottom + r);
            if (touchable_bounds.contains(x, y)) {
                hit = true;
                touchedLabel = label;
                break;
            }
        }
        return hit;
    }

    /**
     * Determine whether the touch hit a selected text label
     * @return Whether it hit a label
     */
    private boolean selectLabelAtTouch() {
        // Only called from ACTION_UP; a drag past the threshold has already cleared touching, so a
        // dragged release hits nothing.
        if (!touching)
            return false;

        // The touch is ending here; ACTION_UP clears this flag right afterwards.
        longPressed = true;
        boolean selected = false;
        for (int i = 5; i <= 35; i += 10) {
            selected = hitTestLabel(i, touchDownX, touchDownY, false);
            if (selected)
                break;
        }
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TextLabel label : labels) {
            TextBlock block = label.getCurrentPage();
            RectF bounds = label.getCurrentBounds();

            // Text size is refitted for every label on every draw from its current bounds, so a
            // label's size can change when its current page changes.
            float absLength = bounds.right - bounds.left;
            float absHeight = bounds.bottom - bounds.top;

            // Nearly square labels count as horizontal once horizontal text was seen
            boolean isHorizontal = (absLength > absHeight) || (horizontalTextFound && ((absHeight - absLength) < 30));

            // Width and height swap for vertical labels, since the text runs along the height
            // after rotation. E.g. once horizontal text has been seen, a 40x60 label has a
            // height-minus-width of 20 < 30 and is drawn horizontally.
            float text_size = fitTextSize(block.getText(), textPaint, isHorizontal ? absLength : absHeight, isHorizontal ? absHeight : absLength);
            textPaint.setTextSize(text_size);
            textPaint.setColor(label.getHighlightColor());
            if (isHorizontal) {
                horizontalTextFound = true;
                float tx = bounds.left;
                // Moves the baseline so the glyphs centre on the bounds' vertical middle; ascent
                // is negative, so subtracting half of descent plus ascent pushes the baseline
                // down.
                float ty = bounds.bottom - (absHeight / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f);
                canvas.drawText(block.getText(), tx, ty, textPaint);
            } else {
                float pivot_x = bounds.left;
                float pivot_y = bounds.top;

                float tx = bounds.left;
                float ty = bounds.top - (absLength / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f);

                canvas.save();
                // Android rotates clockwise, so text drawn along canvas x runs down the screen
                // from the label's top-left corner, and moving up by half the width centres the
                // glyphs across the label.
                canvas.rotate(90, pivot_x, pivot_y);
                canvas.drawText(block.getText(), tx, ty, textPaint);
                canvas.restore();
            }
        }

        // Notifies the draw listener once, after every label has been drawn.
        drawListener.onDrawn();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The layout depends on the view size, so it is rebuilt on each measure; there are no
        // labels before the first measure.
        layoutLabels();

        setMeasuredDimension(viewWidth,viewHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                touchDownX = event.getX();
                touchDownY = event.getY();

                longPressed = false;

                // Schedules the long press; a release, a drag past the threshold or any other
                // action cancels it.
                handler.postDelayed(longPressTask, 500);
                break;
            case MotionEvent.ACTION_UP:
                // A release before the long press fired counts as a tap; after a long press the
                // release reports nothing more.
                if (!longPressed) {
                    boolean selected = selectLabelAtTouch();
                    if (selected)
                        touchListener.onLabelTapped(touchedLabel);
                    else
                        touchListener.onPressResult(null, null, null, false);
                }

                // DO NOT save longPressed value beyond this point: touch lifted
                //  otherwise other touches after a long press are invalidated
                touching = false;
                longPressed = false;

                handler.removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_MOVE:
                // Stays true when no touch is active, so a move without a prior down also cancels.
                boolean hit_cancel_threshold = true;;
                if (touching)
                {
                    // TODO: slicker method of determining
                    //  if drag or not but this is fine for now
                    float tdx = Math.abs(event.getX() - touchDownX);
                    float tdy = Math.abs(event.getY() - touchDownY);
                    // A move of 15 pixels or more on either axis from the down point counts as a
                    // drag.
                    hit_cancel_threshold = (tdx >= 15) || (tdy >= 15);
                }

                // Abandon long press detection if the touch dragged too far
                if (hit_cancel_threshold && !longPressed)
                {
                    // Skipped once the long press has fired, so a later drag leaves touching set
                    // until release.
                    touching = false;
                    longPressed = false;
                    handler.removeCallbacks(longPressTask);
                }

                break;
            default:
                // getAction is not masked, so cancel and pointer actions of extra fingers all land
                // here, end the touch and drop a pending long press.
                touching = false;
                longPressed = false;
                handler.removeCallbacks(longPressTask);
                break;

        }

        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture's moves and
        // release coming to this view.
        return true;
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener)
    {
        // Must be set before the view is touched, because release and long-press handling call it
        // directly.
        touchListener = listener;
    }
}
