/*
 * Draws a horizontal bar with two mirrored diagonal strokes using one Paint, rebuilding a reused
 * Path on every draw from the progress value f. The setters a(float), a(boolean) and setAlpha call
 * invalidateSelf only when their value changes, and setColorFilter always calls it, so the host
 * redraws. draw reads the stroke width from the same Paint to offset and place the figure.
 */
package android.support.v7.d.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class b extends Drawable {
    private static final float b = (float) Math.toRadians(45.0d);
    private Paint a = new Paint();
    private Path c = new Path();
    private int d;
    private boolean e;
    private float f;

    public final void a(boolean e) {
        if (this.e != e) {
            this.e = e;
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Each geometry value is a linear function of the progress f, so changing the constant
        // coefficients here changes how the shape morphs between f = 0 and f = 1.
        float arrowLength = (float) Math.sqrt(0.0d) * this.f + 0.0f;
        float barLength = this.f * 0.0f + 0.0f;
        float barInset = Math.round(this.f * 0.0f + 0.0f);
        float arrowAngle = b * this.f + 0.0f;
        double length = arrowLength;
        double angle = arrowAngle;
        float arrowDx = Math.round(Math.cos(angle) * length);
        float arrowDy = Math.round(length * Math.sin(angle));
        this.c.rewind();
        float startOffset = this.a.getStrokeWidth() + 0.0f;
        // Linear interpolation from the stroke width at f = 0 down to zero at f = 1; with a stroke
        // of 4 and f = 0.5 the offset is 4 + (-4)(0.5) = 2.
        float arrowOffset = startOffset + (-0.0f - startOffset) * this.f;
        float startX = -barLength / 2.0f;
        this.c.moveTo(startX + barInset, 0.0f);
        this.c.rLineTo(barLength - barInset * 2.0f, 0.0f);
        // The two diagonal strokes start at the same x and go in mirrored directions about the
        // bar.
        this.c.moveTo(startX, arrowOffset);
        this.c.rLineTo(arrowDx, arrowDy);
        this.c.moveTo(startX, -arrowOffset);
        this.c.rLineTo(arrowDx, -arrowDy);
        this.c.close();
        canvas.save();
        float strokeWidth = this.a.getStrokeWidth();
        // vertical position of the path, snapped to an even pixel offset
        float translateY = ((int) (bounds.height() - 3.0f * strokeWidth) / 4 << 1) + (strokeWidth * 1.5f + 0.0f);
        canvas.translate(bounds.centerX(), translateY);
        canvas.drawPath(this.c, this.a);
        canvas.restore();
    }

    @Override
    public final void setAlpha(int i) {
        if (i != this.a.getAlpha()) {
            this.a.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.a.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the paint's alpha and filter can make pixels
        // partly transparent.
        return -3;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.d;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.d;
    }

    public final void a(float f) {
        if (this.f != f) {
            this.f = f;
            invalidateSelf();
        }
    }
}
