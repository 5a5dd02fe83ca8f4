// Stand-in for the unserved dxloadingbutton library (no reachable registry serves it): a button
// View that draws its text (android:text) on a rounded rectangle, shows a ring while loading, and
// after loading succeeds or fails calls the animation end action on the main thread.
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Button with a loading state. {@code startLoading()} starts loading; {@code loadingSuccessful()}
 * ends it as successful and {@code loadingFailed()} as failed, each posting to the main Looper a
 * call of the end action with SUCCESSFUL or FAILED. The action is read when the post runs, so one
 * set right after either is the one called; with no action nothing happens.
 */
public class LoadingButton extends View {

    private static final int BUTTON_COLOR = Color.parseColor("#3F51B5");
    private static final int DISABLED_COLOR = Color.parseColor("#BDBDBD");

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private CharSequence text = "";
    private boolean loading;
    private Function1<? super AnimationType, Unit> animationEndAction;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text}, defStyleAttr, 0);
        CharSequence attrText = array.getText(0);
        array.recycle();
        if (attrText != null) {
            text = attrText;
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(3));
        setClickable(true);
        setFocusable(true);
    }

    /** Starts loading. */
    public void startLoading() {
        loading = true;
        invalidate();
    }

    /** Ends loading as failed and then calls the end action with FAILED. */
    public void loadingFailed() {
        finish(AnimationType.FAILED);
    }

    /** Ends loading as successful and then calls the end action with SUCCESSFUL. */
    public void loadingSuccessful() {
        finish(AnimationType.SUCCESSFUL);
    }

    public void setAnimationEndAction(Function1<? super AnimationType, Unit> action) {
        animationEndAction = action;
    }

    /**
     * No animation runs here: the button returns to its rectangle at once and the end action is
     * posted straight away. The library's button first plays a success or failure animation and
     * calls the action only when that ends.
     */
    private void finish(final AnimationType result) {
        loading = false;
        invalidate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Function1<? super AnimationType, Unit> action = animationEndAction;
                if (action != null) {
                    action.invoke(result);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (textPaint.measureText(text, 0, text.length()) + dp(32))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(48) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float centerX = (left + right) / 2;
        float centerY = (top + bottom) / 2;
        fillPaint.setColor(isEnabled() ? BUTTON_COLOR : DISABLED_COLOR);
        // A still circle with a ring is drawn here, where the library's button shows a spinning
        // loading arc.
        if (loading) {
            float radius = Math.min(right - left, bottom - top) / 2;
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            canvas.drawCircle(centerX, centerY, radius / 2, ringPaint);
        } else {
            rect.set(left, top, right, bottom);
            canvas.drawRoundRect(rect, dp(8), dp(8), fillPaint);
            float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), centerX, baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
