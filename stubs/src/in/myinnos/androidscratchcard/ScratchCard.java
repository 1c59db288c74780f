// Stand-in for the AndroidScratchCard library (in.myinnos.androidscratchcard): a grey cover that the finger scratches
// away; after each scratch it tells its listener which share of the cover is gone.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard card, float visibilityPercent);
    }

    private static final int CELLS = 20;
    private final boolean[] cleared = new boolean[CELLS * CELLS];
    private int clearedCount;
    private final Paint paint = new Paint();
    private OnScratchListener listener;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#B0B0B0"));
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cw = getWidth() / (float) CELLS, ch = getHeight() / (float) CELLS;
        int col = (int) (event.getX() / cw), row = (int) (event.getY() / ch);
        // the finger clears a 3x3 patch of cells
        for (int r = row - 1; r <= row + 1; r++) {
            for (int c = col - 1; c <= col + 1; c++) {
                if (r >= 0 && r < CELLS && c >= 0 && c < CELLS && !cleared[r * CELLS + c]) {
                    cleared[r * CELLS + c] = true;
                    clearedCount++;
                }
            }
        }
        invalidate();
        if (listener != null) {
            listener.onScratch(this, clearedCount / (float) cleared.length);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / (float) CELLS, ch = getHeight() / (float) CELLS;
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                float x = (i % CELLS) * cw, y = (i / CELLS) * ch;
                canvas.drawRect(x, y, x + cw, y + ch, paint);
            }
        }
    }
}
