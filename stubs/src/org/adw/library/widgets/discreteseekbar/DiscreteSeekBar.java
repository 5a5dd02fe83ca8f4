// Stand-in for the unserved DiscreteSeekBar library (no reachable registry serves it): a
// horizontal seek bar View with a maximum and a progress value, set from code or by dragging its
// thumb, that reports changes to an OnProgressChangeListener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Seek bar from 0 to max. {@code setProgress} from code reports a change with fromUser false;
 * a touch drag reports onStartTrackingTouch, each change with fromUser true, then
 * onStopTrackingTouch. Changes are reported only when the value differs.
 */
public class DiscreteSeekBar extends View {

    /** Receives progress changes and the start and end of touch dragging. */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int max = 100;
    private int progress;
    private int thumbColor = Color.parseColor("#FF4081");
    private int thumbPressedColor = Color.parseColor("#FF4081");
    private boolean dragging;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No dsb_ attributes are read from attrs in this stub, unlike the library, which can take its
     * minimum, maximum and value from XML; here every such value starts at the fixed defaults
     * above.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#9E9E9E"));
        trackPaint.setStrokeWidth(dp(2));
        scrubberPaint.setColor(Color.parseColor("#FF4081"));
        scrubberPaint.setStrokeWidth(dp(4));
    }

    public void setMax(int max) {
        this.max = max;
        if (progress < 0 || progress > max) {
            setProgress(0, false);
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setScrubberColor(int color) {
        scrubberPaint.setColor(color);
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    /** Thumb colours: normal and while dragged. */
    public void setThumbColor(int startColor, int pressedColor) {
        thumbColor = startColor;
        thumbPressedColor = pressedColor;
        invalidate();
    }

    private void setProgress(int value, boolean fromUser) {
        // The floor is always 0 here, because this stub has no minimum, unlike the library, which
        // clamps to a settable minimum and accepts negative ranges.
        int clamped = Math.max(0, Math.min(value, max));
        if (clamped != progress) {
            progress = clamped;
            if (listener != null) {
                listener.onProgressChanged(this, clamped, fromUser);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // No floating value indicator appears while dragging in this stub, unlike the
                // library, whose thumb grows into a bubble showing the current value; only the
                // thumb radius grows here.
                setProgress(valueAt(event.getX()), true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgress(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        setProgress(valueAt(event.getX()), true);
                    }
                    dragging = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int valueAt(float x) {
        float start = trackStart();
        float length = trackEnd() - start;
        if (length <= 0) {
            return progress;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - start) / length));
        return Math.round(ratio * max);
    }

    private float trackStart() {
        return getPaddingLeft() + dp(8);
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - dp(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) dp(200) + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(32) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = trackStart();
        float end = trackEnd();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = max > 0 ? start + (end - start) * progress / max : start;
        canvas.drawLine(start, centerY, end, centerY, trackPaint);
        canvas.drawLine(start, centerY, thumbX, centerY, scrubberPaint);
        thumbPaint.setColor(dragging ? thumbPressedColor : thumbColor);
        canvas.drawCircle(thumbX, centerY, dragging ? dp(8) : dp(6), thumbPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
