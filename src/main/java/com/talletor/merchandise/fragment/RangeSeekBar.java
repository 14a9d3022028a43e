package com.talletor.merchandise.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;

import mpoint.com.mpointintegration.common.MPointUtils;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 */

public class RangeSeekBar<T extends Number> extends ImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeChanged(T minValue, T maxValue);
    }


    enum Thumb {
        MIN, MAX
    }


    enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * Only these seven boxed types are accepted; any other Number subclass throws. A null
         * value also throws, at getClass.
         */
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Integral types truncate toward zero, e.g. 3.7 becomes 3 as INTEGER. Values outside the
         * target range wrap under Java narrowing, e.g. 200.0 as BYTE becomes -56.
         */
        public final Number toNumber(double value) {
            switch (NumberType.this) {
                case LONG:
                    return (long) value;
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) value;
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) value;
                case BYTE:
                    return (byte) value;
                case BIG_DECIMAL:
                    return BigDecimal.valueOf(value);
            }
            // This throw is not reached for the listed constants; it is there because the switch
            // has no default branch.
            throw new InstantiationError("can't convert " + NumberType.this + " to a Number object");
        }
    }


    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_indicator_default);
    {
        // the hover image is decoded but never drawn
        BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_indicator_hover);
    }
    private final Bitmap thumbBitmapAlt = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_indicator_default);
    /**
     * Field initialisers run before the constructor body, so these sizes are ready when init uses
     * thumbHalfHeight.
     */
    private final float thumbWidth = thumbBitmap.getWidth();
    private final float thumbHalfWidth = 0.5f * thumbWidth;
    private final float thumbHalfHeight = 0.5f * thumbBitmap.getHeight();

    /**
     * With no attributes, these Integers become minValue and maxValue through an unchecked cast,
     * so numberType is INTEGER whatever T is declared as.
     */
    private static Integer defaultMin = 0;
    private static Integer defaultMax = 100;

    private T minValue;
    private int barTop;
    private T maxValue;
    private int strokeWidth;
    private int textSize;
    private float padding;
    private RectF barRect;
    private float leftEdge;
    private boolean singleThumb;
    private boolean isDragging;

    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;

    private NumberType numberType;
    private double rangeMin;
    private double rangeMax;

    private TextView valueLabel;

    // X position of the last pointer that went down.
    private float touchDownX;


    /**
     * This value is replaced on the first ACTION_DOWN.
     */
    private int activePointerId = 255;

    private int touchSlop;


    /**
     * Creates a new RangeSeekBar.
     *
     * @param context Context
     */
    public RangeSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * An absent attribute yields the default. A float-typed value is read as Float and anything
     * else as Integer.
     */
    private static Number readNumberAttr(TypedArray typedArray, int attr, int defaultValue) {
        TypedValue tv = typedArray.peekValue(attr);
        if (tv == null) {
            return defaultValue;
        }
        final boolean isFloat = tv.type == TypedValue.TYPE_FLOAT;
        return isFloat ? typedArray.getFloat(attr, defaultValue) : typedArray.getInteger(attr, defaultValue);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            minValue = (T) defaultMin;
            maxValue = (T) defaultMax;
            updateRange();
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.RangeSeekBar, 0, 0);
            // Styleable index 1 is read as the minimum and index 0 as the maximum; index 2 is
            // singleThumb.
            setRangeValues(
                    (T) readNumberAttr(a, 1, defaultMin), (T) readNumberAttr(a, 0, defaultMax));
            singleThumb = a.getBoolean(2, false);
            a.recycle();
        }
        updateRange();
        padding = MPointUtils.dpToPx(context, 8);
        textSize = (int) MPointUtils.dpToPx(context, 8);
        strokeWidth = (int) MPointUtils.dpToPx(context, 2);
        barTop = textSize + (int) MPointUtils.dpToPx(context, 2) + strokeWidth;
        float barHeight = MPointUtils.dpToPx(context, 2);
        // The view has no width yet and leftEdge is 0 here. onDraw recomputes left and right each
        // frame, so only top and bottom from this line persist.
        barRect = new RectF(leftEdge, barTop + thumbHalfHeight-barHeight/2, getWidth() - leftEdge, barTop  + thumbHalfHeight + barHeight/2);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // A drag starts only once the finger moves more than this many pixels from touchDownX.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Sets the minimum and maximum values selectable by the user.
     *
     * @param minValue minValue the minimum selectable value
     * @param maxValue maxValue the maximum selectable value
     */
    public void setRangeValues(T minValue, T maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        updateRange();
    }

    public void setValue(TextView v) {
        valueLabel = v;
    }

    private void updateRange() {
        rangeMin = minValue.doubleValue();
        rangeMax = maxValue.doubleValue();
        // The number type comes from minValue alone, so min and max should be the same boxed type.
        numberType = NumberType.fromNumber(minValue);
    }


    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb?
     * Default is false.
     *
     * @param flag Flag value
     */
    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public final T getSelectedMinValue() {
        return denormalize(normalizedMin);
    }

    /**
     * Sets the currently selected minimum value. The widget will be
     * invalidated and redrawn.
     *
     * @param value The Number value to set the minimum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMinValue(T value) {
        if (0d == (rangeMax - rangeMin)) {
            // prevent division by zero, simply return 0.
            setNormalizedMin(0d);
        } else {
            setNormalizedMin(normalize(value));
        }
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public final T getSelectedMaxValue() {
        return denormalize(normalizedMax);
    }

    /**
     * Sets the currently selected maximum value. The widget will be
     * invalidated and redrawn.
     *
     * @param value The Number value to set the maximum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMaxValue(T value) {
        if (0d == (rangeMax - rangeMin)) {
            // prevent division by zero, simply use 1.
            setNormalizedMax(1d);
        } else {
            setNormalizedMax(normalize(value));
        }
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Handles thumb selection and movement. Notifies listener callback on certain events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;

        int pointerIndex;

        final int action = event.getAction();
        // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                touchDownX = event.getX(pointerIndex);
                final float x = touchDownX;
                final boolean minThumbPressed = isNear(x, normalizedMin);
                final boolean maxThumbPressed = isNear(x, normalizedMax);
                if (minThumbPressed && maxThumbPressed) {
                    // if both thumbs are pressed (they lie on top of each other), choose the one with more room to drag. this avoids "stalling" the thumbs in a corner, not being able to drag them apart anymore.
                    pressedThumb = (x / (float) getWidth()) > 0.5f ? Thumb.MIN : Thumb.MAX;
                } else if (minThumbPressed) {
                    pressedThumb = Thumb.MIN;
                } else if (maxThumbPressed) {
                    pressedThumb = Thumb.MAX;
                } else {
                    pressedThumb = null;
                }

                // If the superclass does not consume this down event, later events of the gesture
                // are not delivered to this view.
                if (pressedThumb == null) {
                    // Didn't touch either thumb
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                invalidate();
                isDragging = true;
                // Moving on the down event makes the thumb jump under the finger at once.
                moveThumb(event);
                // This stops a scrolling parent from taking over the gesture mid-drag.
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {

                    if (isDragging) {
                        moveThumb(event);
                    } else  {
                        // Scroll to follow the motion event
                        pointerIndex = event.findPointerIndex(activePointerId);
                        final float x1 = event.getX(pointerIndex);

                        if (Math.abs(x1 - touchDownX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            isDragging = true;
                            moveThumb(event);
                            disallowParentIntercept();
                        }
                    }

                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    moveThumb(event);
                    isDragging = false;
                    setPressed(false);
                }  else {
                    // Touch up when we never crossed the touch slop threshold should be interpreted as a tap-seek to that location.
                    isDragging = true;
                    moveThumb(event);
                    isDragging = false;
                }
                pressedThumb = null;
                invalidate();
                // Release always notifies the listener, even when notifyWhileDragging is false.
                if (listener != null) {
                    listener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            // The newest finger down becomes the active pointer, so the thumb follows it.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getPointerCount() - 1;
                touchDownX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:

                onSecondaryPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    setPressed(false);
                }
                invalidate();
                break;
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Move the thumb according to the position of the MotionEvent passed.
     * @param event The {@link MotionEvent}.
     */
    private final void moveThumb(MotionEvent event) {
        // The thumb uses the active pointer id rather than index 0, so the correct finger drives
        // it once several are down.
        int pointerIndex = event.findPointerIndex(activePointerId);
        final float x1 = event.getX(pointerIndex);

        // In single-thumb mode the min thumb never moves; only the max thumb does.
        if (Thumb.MIN.equals(pressedThumb) && !singleThumb) {
            setNormalizedMin(toNormalized(x1));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMax(toNormalized(x1));
        }
    }


    private void disallowParentIntercept() {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width falls back to 200 px when unspecified. Height is the thumb plus a margin, capped
        // by any given height.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = thumbBitmap.getHeight() + (int) MPointUtils.dpToPx(getContext(), 30);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.black));
        paint.setAntiAlias(true);
        float labelTextWidth = Math.max(paint.measureText(""), paint.measureText(""));
        float labelTextTop = barTop + thumbHalfHeight + textSize/3;
        canvas.drawText("", 0, labelTextTop, paint);
        canvas.drawText("", getWidth() - labelTextWidth, labelTextTop, paint);
        leftEdge = padding + labelTextWidth + thumbHalfWidth;
        barRect.left = leftEdge;
        barRect.right = getWidth() - leftEdge;
        canvas.drawRect(barRect, paint);

        // Boxed equals also compares classes, so this holds only when denormalize produces the
        // same class as minValue.
        boolean selectedValuesAreDefault = (getSelectedMinValue().equals(minValue) && getSelectedMaxValue().equals(maxValue));
        int colorToUseForButtonsAndHighlightedLine = selectedValuesAreDefault ?
            Color.GRAY :
                getResources().getColor(R.color.merchandise_rangebar_color);

        // draw seek bar active range line
        barRect.left = toPixel(normalizedMin);
        barRect.right = toPixel(normalizedMax);

        paint.setColor(colorToUseForButtonsAndHighlightedLine);
        canvas.drawRect(barRect, paint);

        // draw minimum thumb
        if (!singleThumb) {
            drawThumb(toPixel(normalizedMin), canvas, selectedValuesAreDefault);
        }

        // draw maximum thumb
        drawThumb(toPixel(normalizedMax), canvas, selectedValuesAreDefault);

        if (!selectedValuesAreDefault) {
            paint.setTextSize(textSize);
            paint.setColor(getResources().getColor(R.color.black));
            float selectedMin = getSelectedMinValue().floatValue();
            float selectedMax = getSelectedMaxValue().floatValue();
            // valueLabel must be set through setValue before the selection leaves the full range,
            // or this throws.
            valueLabel.setText(AppUtils.formatNumber(selectedMin, "#.##") + " Pts." + " - " + AppUtils.formatNumber(selectedMax, "#.##") + " Pts.");

        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        // Positions are saved normalized, so a restore is correct only if the same range is set
        // again.
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // The cast assumes the parcel is the Bundle built in onSaveInstanceState.
        Bundle bundle = (Bundle)parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    private void drawThumb(float xPx, Canvas canvas, boolean pressed) {
        // The bitmap's top edge sits at barTop, and its horizontal centre is at xPx.
        canvas.drawBitmap(pressed ? thumbBitmapAlt : thumbBitmap, xPx - thumbHalfWidth, barTop, paint);
    }

    private boolean isNear(float touchX, double value) {
        // A touch counts as on a thumb within half a thumb width of its centre, on either side.
        return Math.abs(touchX - toPixel(value)) <= thumbHalfWidth;
    }

    private void setNormalizedMin(double value) {
        // Min is clamped to [0, normalizedMax], e.g. with max at 0.6 a request of 0.8 gives 0.6.
        // The thumbs can meet but not cross.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    private void setNormalizedMax(double value) {
        // Max is clamped to [normalizedMin, 1], mirroring setNormalizedMin.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     */
    @SuppressWarnings("unchecked")
    private T denormalize(double value) {
        // Example: a range of 10 to 60 at 0.25 gives 22.5, which is rounded to 0.01 and becomes 22
        // as INTEGER.
        value = rangeMin + value * (rangeMax - rangeMin);

        // roundoff value, otherwise it might contain ugly floating point rests like 3.00000000001 or 4.9999999923
        double factor = 100d; // 1/100 = 0.01 precision.
        value = (double) Math.round(value * factor) / factor;
        return (T) numberType.toNumber(value);

    }

    /**
     * Converts a value in absolute value space into a normalized value.
     */
    private double normalize(T value) {
        // A zero-width range maps every value to 0, avoiding division by zero.
        if (0 == (rangeMax - rangeMin)) {
            return 0d;
        }
        // Values outside the range give results below 0 or above 1; setNormalizedMin and
        // setNormalizedMax clamp them.
        return (value.doubleValue() - rangeMin) / (rangeMax - rangeMin);
    }

    private float toPixel(double normalized) {
        // Example: a width of 500 and leftEdge of 40 place 0.5 at 40 + 0.5 × 420 = 250.
        return (float) (leftEdge + normalized * (getWidth() - 2 * leftEdge));
    }

    private double toNormalized(float screenCoord) {
        final float width = getWidth();
        // Before layout, or when the view is narrower than both margins, this returns 0 instead of
        // dividing by zero or a negative width.
        if (width <= 2 * leftEdge) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            double result = (screenCoord - leftEdge) / (width - 2 * leftEdge);
            return Math.min(1d, Math.max(0d, result));
        }
    }


    private void onSecondaryPointerUp(MotionEvent ev) {

        // The index of the finger that went up is read from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            touchDownX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }
}
