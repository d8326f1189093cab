/*
 * Draws one bitmap scaled so its width fills the view, centred vertically. onMeasure records the
 * view size from the measure specs, and onDraw rebuilds the transform from those stored sizes on
 * each draw, so measuring must happen before drawing.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class ScaledBitmapView extends View {

    private Bitmap bitmap;
    private Paint paint;
    private Matrix matrix;
    private int viewWidth, viewHeight;

    public ScaledBitmapView(Context context, Bitmap bitmap)
    {
        super(context);
        this.bitmap = bitmap;

        paint = new Paint();
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float image_width = bitmap.getWidth();
        float image_height = bitmap.getHeight();

        // E.g. a 200x100 bitmap in a 400x600 view scales by 2 to a height of 200, leaving an
        // offset of (600-200)/2 = 200.
        float origin_ar = (float)viewWidth / (float)image_width;
        float height_diff = viewHeight - (image_height * origin_ar);
        float origin_trans = height_diff / 2.0f;

        this.matrix.reset();
        this.matrix.postTranslate(0.0f, origin_trans);
        // preScale applies scaling before the earlier translation, so the offset stays in view
        // pixels and is not multiplied by the scale.
        this.matrix.preScale(origin_ar, origin_ar);

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth,viewHeight);
    }
}
