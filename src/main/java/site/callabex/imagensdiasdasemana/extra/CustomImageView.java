/*
 * Image view that, when adjustViewBounds is on and exactly one side has an exact size, works out
 * the other side from the drawable's intrinsic aspect ratio. It clamps that side to the offered
 * size unless an ancestor delays child pressed state, which is how scrolling containers mark
 * themselves. In every other case it falls back to the default ImageView measurement.
 */
package site.callabex.imagensdiasdasemana.extra;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {


    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Own copy of the flag, updated by the override below, so onMeasure can read it.
     */
    boolean mAdjustViewBounds;
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.mAdjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no drawable there is no aspect ratio, so default measuring is used.
        Drawable d = getDrawable();

        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (mAdjustViewBounds) {
            // Get the intrinsic width and height
            int dWidth = d.getIntrinsicWidth();
            int dHeight = d.getIntrinsicHeight();
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            int wMode = MeasureSpec.getMode(widthMeasureSpec);

            // Example: exact height 300, drawable 200 by 100, gives newWidth 300 * 200 / 100 =
            // 600, then capped to the offered width unless scrolling.
            if (hMode == MeasureSpec.EXACTLY && wMode != MeasureSpec.EXACTLY) {
                int newWidth = height * dWidth / dHeight;
                if (isInScrollingContainer()) {
                    setMeasuredDimension(newWidth, height);
                } else {
                    setMeasuredDimension(Math.min(newWidth, width), height);
                }
            } else if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
                // We will resize the bitmap to the allotted space
                int newHeight = width * dHeight / dWidth;
                if (isInScrollingContainer()) {
                    setMeasuredDimension(width, newHeight);
                } else {
                    setMeasuredDimension(width, Math.min(newHeight, height));
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Walks up the parent chain and returns true at the first ViewGroup whose
     * shouldDelayChildPressedState is true; a parent that is not a ViewGroup ends the walk.
     */
    public boolean isInScrollingContainer() {
        ViewParent p = getParent();
        while (p instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) p;
            if (vg.shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }



}
