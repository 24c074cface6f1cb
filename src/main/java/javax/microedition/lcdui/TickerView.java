/*
 * A TextView that draws its text itself, scrolling it right to left. It moves 3 pixels at a time,
 * gated by 150 ms, and asks for a redraw every 60 ms while scrolling is set. setTickerText must
 * run so that updateMetrics can set the paint, text and loop bounds that onDraw uses. The scroll
 * offset and the scrolling flag are kept across state saves through SavedState.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import javax.microedition.MidpUtil;

/**
 * 滚动条。
 *
 */

class TickerView extends TextView {
    
    public static final String CLASS_NAME = Ticker.class.getSimpleName();
    
    /**
     * The width of ticker message.
     */
    private float textWidth = 0;
    
    /**
     * The width of ticker view.
     */
    private float viewWidth = 0;
    
    /**
     * 当前滚动偏移。
     */
    private float step = 0;
    
    /**
     * 文本高度。
     */
    private float textHeight = 0;
    
    /**
     * 循环开始位置。
     */
    private float loopStart = 0;
    
    /**
     * 循环结束位置。
     */
    private float loopEnd = 0;
    
    /**
     * 是否开始滚动。
     */
    public boolean scrolling = false;
    
    /**
     * 画笔对象。
     */
    private Paint paint = null;
    
    /**
     * 滚动条文本。
     */
    private String text = "";
    
    /**
     * 上一次绘图时间戳。
     */
    private long lastFrameTime = System.currentTimeMillis();                              
    
    /**
     * Creates an instance of <code>TickerView</code>.
     * 
     * @param context a <code>Context</code> object.
     */
    public TickerView(Context context) {
        super(context);
        
        // Both constructors start scrolling at once. The drawn text and positions come only from a
        // later setTickerText.
        startScrolling();
    }
    
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        startScrolling();
    }

    public void setTickerText(String s) {
        setText(s);
        updateMetrics();
    }

    public String getTickerText() {
        return this.getText().toString();
    }

    void updateMetrics() {
        paint = this.getPaint();
        text = this.getTickerText();
        textWidth = paint.measureText(text);
        // getWidth is 0 before layout, which is why the fallback below exists.
        viewWidth = this.getWidth();
        //修复刚初始化View时，viewWidth的值为0的问题
        if(viewWidth == 0) {
            viewWidth = MidpUtil.getFullScreenWidth();
        }
        // The text is drawn at x = loopStart - step. For a view 240 wide and text 60 wide,
        // loopStart is 300 and step starts at 60, so x = 240 (just past the right edge). At step =
        // loopEnd = 360, x = -60 (fully off the left).
        loopStart = viewWidth + textWidth;
        loopEnd = viewWidth + textWidth * 2;
        // The baseline is the text size plus the top padding.
        textHeight = this.getTextSize() + this.getPaddingTop();
        // Every text change restarts the scroll at the right edge.
        step = textWidth;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable original = super.onSaveInstanceState();
        SavedState ss = new SavedState(original);
        // The metrics are not saved, and they are rebuilt the next time setTickerText runs.
        ss.step = step;
        ss.isStarting = scrolling;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        step = ss.step;
        scrolling = ss.isStarting;
    }      
    
    public void startScrolling() {
        scrolling = true;
        
        // 主动调用绘图方法
        this.invalidate();
    }
    
    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        long now = System.currentTimeMillis();

        canvas.drawText(text, loopStart - step, textHeight, paint);

        // When stopped, the text is drawn at its current offset and no further redraw is
        // scheduled.
        if (!scrolling) {
            return;
        }
                
        // 每 150ms 移动 3个像素
        if (now - 150 > lastFrameTime) {
            step += 3;
            lastFrameTime = now;
        }
        
        // Once past loopEnd, step returns to textWidth and the text re-enters from the right.
        if (step > loopEnd) {
            step = textWidth;
        }

        // 重新绘图
        this.postInvalidateDelayed(60); 
    }   
    
    /**
     * TickerView的继承自BaseSavedState的保存数据对象。
     *
     */
    public static class SavedState extends View.BaseSavedState {
        public boolean isStarting = false;
        public float step = 0;

        /**
         * Reads fields in the order writeToParcel wrote them: the boolean array, then the float.
         */
        SavedState(Parcel in) {
            super(in);
            // Sized 1 to match the single-element array that writeToParcel writes.
            boolean[] b = new boolean[1];
            in.readBooleanArray(b);
            if (b != null && b.length > 0) {
                isStarting = b[0];
            }
            step = in.readFloat();
        }

        /**
         * Constructor called from {@link TickerView#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[]{this.isStarting});
            out.writeFloat(step);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances from a parcel.
         */
        public static final Parcelable.Creator<TickerView.SavedState> CREATOR = new SavedStateCreator();
    }
}
