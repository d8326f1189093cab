package botX.mod.decode;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

// A background with rounded corners in the given colour.
public class RoundedBackground {

    /**
     * The radius is in pixels. An unparsable colour makes Color.parseColor throw
     * IllegalArgumentException.
     */
    public Drawable create(int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
