/*
 * Keeps both thumbs as fractions from 0 to 1, with normalizedMin never above normalizedMax, and
 * converts to the caller's number type only at the edges: toNormalized maps values or x-positions
 * in, while toValue and toX map them out. A touch picks the nearer thumb on down and moves it on
 * move and up, clamped so the thumbs never cross, then redraws and reports the range. Drawing and
 * hit-testing share the same inset of one thumb radius at each end.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** A slider with two thumbs that selects a range between a minimum and a maximum. */
public class RangeSeekBar<T extends Number> extends View {
    public final T absoluteMin, absoluteMax;
    public double normalizedMin = 0d, normalizedMax = 1d;
    public OnRangeChangeListener<T> listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    public boolean draggingMin;

    /** Told when the user moves a thumb. */
    public interface OnRangeChangeListener<T> {
        void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the current max, so a min above max lands on max; set the max first when
        // widening the range.
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    private double toNormalized(T value) {
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // Equal bounds give 0, and values outside the bounds are clamped; with bounds 10 to 20, 15
        // gives 0.5 and 30 gives 1.
        return span == 0 ? 0d : Math.max(0d, Math.min(1d, (value.doubleValue() - absoluteMin.doubleValue()) / span));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // With Integer bounds 0 to 10, a fraction of 0.37 gives 3.7, which is rounded to 4.
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        Number result;
        // Follows the boxed type of absoluteMin so the cast to T holds for Integer, Long and
        // Float; any other Number type comes back as a Double.
        if (absoluteMin instanceof Integer) result = (int) Math.round(value);
        else if (absoluteMin instanceof Long) result = Math.round(value);
        else if (absoluteMin instanceof Float) result = (float) value;
        else result = value;
        return (T) result;
    }

    private float radius() {
        return 10 * density;
    }

    private float toX(double normalized) {
        // With density 2 and a width of 300 px: radius 20, usable track 260, so 0.5 maps to x =
        // 150.
        return (float) (radius() + normalized * (getWidth() - 2 * radius()));
    }

    private double toNormalized(float x) {
        float width = getWidth() - 2 * radius();
        // Inverse of toX; touches in the end insets clamp to 0 or 1, and a view no wider than two
        // radii reports 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - radius()) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the offered width unless the spec is UNSPECIFIED, in which case it uses 200 dp; the
        // height is always three radii, 30 dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec) : (int) (200 * density);
        setMeasuredDimension(width, (int) (3 * radius()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
        canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, paint);
        canvas.drawCircle(toX(normalizedMin), y, radius(), paint);
        canvas.drawCircle(toX(normalizedMax), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        double touched = toNormalized(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and an exact tie moves max, except that when the thumbs
                // overlap a touch to their left grabs min, so the range can widen leftward.
                draggingMin = Math.abs(touched - normalizedMin) < Math.abs(touched - normalizedMax)
                        || (normalizedMin == normalizedMax && touched < normalizedMin);
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            // Up also applies the final position, so a tap with no movement snaps the chosen thumb
            // to the touch point.
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    normalizedMin = Math.min(touched, normalizedMax);
                } else {
                    normalizedMax = Math.max(touched, normalizedMin);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            default:
                break;
        }
        // Returning true, including on down, keeps the later move and up events coming to this
        // view.
        return true;
    }
}
