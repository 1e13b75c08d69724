/*
 * Stand-in for the LoadingDrawable library's whorl renderer, which no registry serves: one plain
 * arc that LoadingDrawable turns.
 */
package app.dinus.com.loadingdrawable.render.circle.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class WhorlLoadingRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degrees;

    public WhorlLoadingRenderer(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        // This stub uses one fixed colour, whereas the library's whorl renderer draws its arcs in
        // several colours.
        paint.setColor(Color.rgb(0x3F, 0x7F, 0xBF));
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }

    public void draw(Canvas canvas, Rect bounds) {
        RectF arc = new RectF(bounds);
        float inset = paint.getStrokeWidth();
        arc.inset(inset, inset);
        canvas.drawArc(arc, degrees, 270, false, paint);
    }
}
