package overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import listener.OnDrawnListener;
import listener.OnViewTouchedListener;

import app.model.TextBlock;
import app.model.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps bitmap-space text blocks into view space and merges overlapping blocks into multi-page
 * labels drawn with StaticLayout. Taps and long presses are reported to the touch listener.
 */
public class LayoutTextOverlayView extends View {

    private Bitmap bitmap;
    private int viewWidth, viewHeight;

    private List<TextBlock> blocks = new ArrayList<>();
    private ArrayList<TextLabel> labels = new ArrayList<>();


    private OnDrawnListener drawListener;
    private OnViewTouchedListener touchListener;

    // Touch handling
    private boolean touching = false;
    private float touchDownX;
    private float touchDownY;
    private boolean longPressed = false;
    private TextLabel touchedLabel = null;

    /**
     * The no-arg Handler binds to the constructing thread's Looper, so the long-press task runs on
     * that thread.
     */
    final Handler handler = new Handler();
    Runnable longPressTask = new Runnable() {
        public void run() {
            // Skips the selection if the gesture was abandoned before the 500 ms delay ran out.
            if (!touching)
                return;

            longPressed = true;

            // Attempt to select any label within a certain radius
            boolean selected = false;
            // Tries padding radii 5, 15, 25 and 35, so a label hit with a tighter pad wins over
            // one that only a wider pad reaches.
            for (int i = 5; i <= 35; i += 10) {
                selected = hitTestLabel(i, touchDownX, touchDownY, true);
                if (selected)
                    break;
            }

            // The touch listener is dereferenced without a null check, so it must be set before
            // touches arrive. The page key is passed as both first and third argument.
            if (selected)
                touchListener.onPressResult(touchedLabel.getCurrentPage().getKey(), touchedLabel.getCurrentPage().getText(), touchedLabel.getCurrentPage().getKey(), selected);
            else
                touchListener.onPressResult(null, null, null, false);

        }
    };

    public LayoutTextOverlayView(Context context, Bitmap bitmap, List<TextBlock> blocks, OnDrawnListener listener) {
        super(context);
        this.blocks = blocks;
        this.bitmap = bitmap;
        drawListener = listener;
    }

    /**
     * Doubles the size from 5 until the text is too tall, then bisects between the last fitting
     * size and the first failing one. Stops once the step is 0.5 or less, or after 100 attempts.
     * Example with h = 40: 5, 10 and 20 fit, 40 fails, so 30 is tried next.
     */
    private float computeTextSize(String text, int w, int h, TextPaint paint, boolean single_line) {
        paint.setTextSize(5);

        // Slack added to the allowed height: 5 px, or 10 px for boxes taller than 80 px.
        float tunnelVisionHackFactor = 5.0f;
        if (h > 80)
            tunnelVisionHackFactor = 10.0f;

        float prev_sz = 5.0f;
        float sz = 5.0f, max_sz = Float.MAX_VALUE;

        // Works for most cases
        int attempts = 0;
        do {
            attempts++;
            float height = measureTextHeight(text, paint, w, sz, single_line);
            if (height < h + tunnelVisionHackFactor) {
                // Resize up
                prev_sz = sz;
                sz *= 2.0f;
                // Once an upper bound is known, doubling is replaced by the midpoint between the
                // last fitting size and that bound.
                if (sz > max_sz)
                    sz = (max_sz - prev_sz) / 2.0f + prev_sz;

                paint.setTextSize(sz);
            } else {
                // Resize down
                max_sz = Math.max(prev_sz, sz);
                sz = Math.min(prev_sz, sz) + Math.abs(prev_sz - sz) / 2.0f;
            }
        }
        while (Math.abs(prev_sz - sz) > 0.5 && attempts < 100);

        // The smaller size is the one last measured as fitting.
        return Math.min(prev_sz, sz);
    }

    private void layoutLabels() {
        if (bitmap == null)
            return;

        float view_aspect = (float) viewWidth / (float) viewHeight;
        float image_aspect = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        float padX = 0, padY = 0;
        // Fit-scale of the bitmap into the view. Example: a 1000x500 bitmap in a 500x500 view
        // gives scale 0.5 with padY (1000 - 500) * 0.5 / 2 = 125.
        float origin_ar = (float) viewWidth / (float) bitmap.getWidth();
        if (image_aspect > view_aspect) // Black bars top and bottom
        {
            float expected_height = bitmap.getWidth() / view_aspect;
            float placeholder_h = expected_height - bitmap.getHeight();
            placeholder_h *= origin_ar;
            placeholder_h /= 2;
            padY = placeholder_h;
        } else // Black bars (left and right)
        {
            float expected_width = bitmap.getHeight() * view_aspect;
            float placeholder_w = expected_width - bitmap.getWidth();
            // When bars are on the sides, height governs the scale instead of width.
            origin_ar = (float) viewHeight / (float) bitmap.getHeight();
            placeholder_w *= origin_ar;
            placeholder_w /= 2;
            padX = placeholder_w;
        }

        labels.clear();
        for (TextBlock block : blocks) {
            float left = (block.getLeft() * origin_ar) + padX;
            float top = (block.getTop() * origin_ar) + padY;
            float right = (block.getRight() * origin_ar) + padX;
            float bottom = (block.getBottom() * origin_ar) + padY;

            RectF bounds = new RectF(left, top, right, bottom);
            float absLength = bounds.width();
            float absHeight = bounds.height();

            boolean isHorizontal = block.isHorizontal();
            // Vertical blocks are drawn rotated by 90 degrees, so length and height swap for
            // fitting.
            if (!isHorizontal) {
                absLength = bounds.height();
                absHeight = bounds.width();
            }

            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);

            float sz = computeTextSize(block.getText(), (int) absLength, (int) absHeight, textPaint, block.isSingleLine());
            textPaint.setTextSize(sz);

            // Try to assign this block to a label it can fit in, otherwise add a new label
            boolean assigned = false;
            TextLabel merge_candidate = null;
            // Runs backwards so labels.remove(i) does not shift indexes still to be visited.
            for (int i = labels.size() - 1; i >= 0; --i) {
                TextLabel label = labels.get(i);

                // This label overlaps, light it up
                if (label.overlapsAny(bounds, 0.2f)) {
                    if (merge_candidate == null) {
                        merge_candidate = label;
                        assigned = true;

                        // Pages in merged labels draw yellow; labels that stay single draw white.
                        textPaint.setColor(Color.YELLOW);
                        StaticLayout top_level_layout = new StaticLayout(block.getText(), textPaint, (int) absLength, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
                        merge_candidate.addPageWithLayout(block, bounds, top_level_layout);
                    } else {
                        // This label overlaps, but if we already merged then we have to reassign
                        for (int j = 0; j < label.pages.size(); ++j) {
                            StaticLayout static_layout;
                            // Page 0 of an absorbed label switches to its yellow placeholderLayout
                            // so every merged page renders highlighted. layouts must be indexed
                            // like pages.
                            if (j == 0)
                                static_layout = label.placeholderLayout;
                            else
                                static_layout = label.layouts.get(j);
                            merge_candidate.addPageWithLayout(label.pages.get(j), label.bounds.get(j), static_layout);
                        }
                        // Remove the extra label
                        labels.remove(i);
                    }
                }
            }

            // No assignment means we should start a new label
            if (!assigned) {
                // Cache each containers static layout pre-fit text
                textPaint.setColor(Color.WHITE);
                StaticLayout top_level_layout = new StaticLayout(block.getText(), textPaint, (int) absLength, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
                TextLabel label = new TextLabel(block, bounds, top_level_layout);

                // Highlighted layout used once this label gets merged
                TextPaint merged_text_paint = new TextPaint();
                merged_text_paint.setAntiAlias(true);
                merged_text_paint.setTextSize(sz);
                merged_text_paint.setColor(Color.YELLOW);
                // Built up front so a later merge can reuse it without re-fitting.
                label.placeholderLayout = new StaticLayout(block.getText(), merged_text_paint, (int) absLength, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
                labels.add(label);
            }
        }
    }

    /**
     * Use a StaticLayout to determine the height of a measured text block
     * @param source    The string to measure
     * @param paint     The paint object used
     * @param width     The width of the surface
     * @param textSize  The text size to test
     * @return The height in pixels at the given text size
     */
    private int measureTextHeight(CharSequence source, TextPaint paint, int width, float textSize, boolean single_line) {
        paint.setTextSize(textSize);
        StaticLayout layout;
        layout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
        // A wrapped single-line block reports MAX_VALUE so this size counts as too tall.
        if (single_line && layout.getLineCount() > 1)
            return Integer.MAX_VALUE;

        return layout.getHeight();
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
                // touchedLabel stays set after return; callers read it to report the hit.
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
        if (!touching)
            return false;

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
            RectF position = label.getCurrentBounds();
            StaticLayout layout = label.getCurrentLayout();

            if (block.isHorizontal())
            {
                float tx = position.left;
                // Centres the layout vertically inside the label bounds.
                float ty = position.centerY() - (layout.getHeight() / 2.0f);

                canvas.save();
                canvas.translate(tx, ty);
                layout.draw(canvas);
                canvas.restore();
            }
            else
            {
                float pivot_x = position.left;
                float pivot_y = position.top;

                float tx = position.left;
                float ty = position.top - position.width();

                canvas.save();
                // Rotating 90 degrees about the top-left corner puts the layout's origin on the
                // top-right corner of the bounds. Text then runs downward, with further lines
                // stacking leftward.
                canvas.rotate(90, pivot_x, pivot_y);
                canvas.translate(tx, ty);
                layout.draw(canvas);
                canvas.restore();
            }

        }

        if (drawListener != null)
            drawListener.onDrawn();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Labels are rebuilt on every measure pass, which drops each label's current page choice.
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

                // A press counts as long after 500 ms without lifting or dragging.
                handler.postDelayed(longPressTask, 500);
                break;
            case MotionEvent.ACTION_UP:
                // A lift before the long press fired is handled as a tap.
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
                // Defaults to cancelling, so a MOVE that arrives after the gesture was abandoned
                // clears state again.
                boolean hit_cancel_threshold = true;;
                if (touching)
                {
                    // TODO: slicker method of determining
                    //  if drag or not but this is fine for now
                    float tdx = Math.abs(event.getX() - touchDownX);
                    float tdy = Math.abs(event.getY() - touchDownY);
                    // Moving 15 px or more on either axis counts as a drag.
                    hit_cancel_threshold = (tdx >= 15) || (tdy >= 15);
                }

                // Abandon long press detection if the touch dragged too far
                if (hit_cancel_threshold && !longPressed)
                {
                    touching = false;
                    longPressed = false;
                    handler.removeCallbacks(longPressTask);
                }

                break;
            // Any other action, such as ACTION_CANCEL or a second pointer, abandons the gesture.
            default:
                touching = false;
                longPressed = false;
                handler.removeCallbacks(longPressTask);
                break;

        }

        // Consuming every event keeps the MOVE and UP events coming for this gesture.
        return true;
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener)
    {
        touchListener = listener;
    }

}
