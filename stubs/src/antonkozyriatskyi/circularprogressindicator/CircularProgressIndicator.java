// Stand-in for the unserved CircularProgressIndicator library (no reachable registry serves it): a
// View that keeps a maximum and a current value and draws a ring filled in proportion, with the
// text its ProgressTextAdapter makes from the current value in the middle.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Progress ring with a centred text. The sweep is current / max of a full circle from the top;
 * the text is {@code adapter.formatText(current)} (none without an adapter).
 */
public class CircularProgressIndicator extends View {

    /** Makes the text shown in the middle of the ring. */
    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    private double maxProgress = 100;
    private double currentProgress;
    private ProgressTextAdapter progressTextAdapter;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attributes are read here, so colours, stroke width and text size stay fixed; the
     * library applies its own attributes, such as progress colour and stroke width, from the
     * layout.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = dp(8);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#3F51B5"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setProgressTextAdapter(ProgressTextAdapter progressTextAdapter) {
        this.progressTextAdapter = progressTextAdapter;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(100);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float diameter = Math.min(width, height) - backgroundPaint.getStrokeWidth();
        float centerX = left + width / 2;
        float centerY = top + height / 2;
        ring.set(centerX - diameter / 2, centerY - diameter / 2, centerX + diameter / 2, centerY + diameter / 2);
        canvas.drawOval(ring, backgroundPaint);
        if (maxProgress > 0) {
            float sweep = (float) (360 * Math.max(0, Math.min(currentProgress, maxProgress)) / maxProgress);
            canvas.drawArc(ring, -90, sweep, false, progressPaint);
        }
        if (progressTextAdapter != null) {
            String text = progressTextAdapter.formatText(currentProgress);
            if (text != null) {
                float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, centerX, baseline, textPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
