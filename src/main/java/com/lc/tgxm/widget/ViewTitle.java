/*
 * Title bar that builds its own back arrow, centred title, right text and right image in code. A
 * caller shows a control with activateView, which also returns it for click listeners, then fills
 * it with the setters. The right image is placed to the left of the right text, so when both are
 * shown the image comes first.
 */
package com.lc.tgxm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.tgxm.R;

/**
 * 标题栏：返回、标题、右侧文字或图片（子控件在代码中创建；尺寸和布局一样按720px设计稿写px，由屏幕适配统一缩放；
 * 未启用的控件为INVISIBLE，标题栏高度固定为 HEIGHT）
 */
public class ViewTitle extends RelativeLayout {

    /**
     * BACK is the back arrow, RTEXT the right text, and RMENU the right image.
     */
    public enum TitleType {
        BACK, RTEXT, RMENU
    }

    /**
     * Size in px of the back arrow and the right image, which are square, and the height of the
     * right text.
     */
    private static final int HEIGHT = 88;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set from the XML attributes wins; the primary colour is only a fallback.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        ivBack = new ImageView(context);
        ivBack.setImageDrawable(new BackArrow());
        ivBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivBack.setPadding(24, 24, 24, 24);
        // Hidden with INVISIBLE rather than GONE, so the control keeps its place in the layout.
        ivBack.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(HEIGHT, HEIGHT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(ivBack, lp);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lp);

        tvRight = new TextView(context);
        // The id lets the right image use LEFT_OF against this view.
        tvRight.setId(R.id.tv_right);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(24, 0, 24, 0);
        tvRight.setVisibility(INVISIBLE);
        // Even with no text, the 24 px padding on each side gives this view a width of at least 48
        // px, and it still takes that space while hidden.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, HEIGHT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, lp);

        ivRight = new ImageView(context);
        ivRight.setId(R.id.iv_right);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivRight.setPadding(22, 22, 22, 22);
        ivRight.setVisibility(INVISIBLE);
        lp = new LayoutParams(HEIGHT, HEIGHT);
        // Because the hidden right text keeps its width, the right image sits at least 48 px in
        // from the right edge.
        lp.addRule(LEFT_OF, R.id.tv_right);
        addView(ivRight, lp);
    }

    /**
     * 显示并返回对应的控件：BACK、RMENU 为 ImageView，RTEXT 为 TextView
     */
    public View activateView(TitleType type) {
        View view;
        switch (type) {
            case BACK:
                view = ivBack;
                break;
            case RTEXT:
                view = tvRight;
                break;
            // RMENU falls through to the right image.
            default:
                view = ivRight;
                break;
        }
        // Only shows the control; nothing in this class hides it again.
        view.setVisibility(VISIBLE);
        return view;
    }

    public void setTitleName(int resid) {
        tvTitle.setText(resid);
    }

    public void setTitleName(String title) {
        tvTitle.setText(title);
    }

    public void setRightTv(int resid) {
        tvRight.setText(resid);
    }

    public void setRightImg(int resid) {
        ivRight.setImageResource(resid);
    }

    /**
     * 白色返回箭头
     */
    private static class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Stroke width and arrow size follow the smaller side of the bounds, so the arrow
            // stays in proportion inside any rectangle.
            float size = Math.min(b.width(), b.height());
            paint.setStrokeWidth(size / 10f);
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            Path path = new Path();
            // For 40 px square bounds at (0,0), size/5 is 8 and 0.35*size is 14, so the points are
            // (28,6), (12,20) and (28,34): a left-pointing chevron with a 4 px stroke.
            path.moveTo(cx + size / 5f, cy - size * 0.35f);
            path.lineTo(cx - size / 5f, cy);
            path.lineTo(cx + size / 5f, cy + size * 0.35f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter are stored on the paint and take effect on the next draw.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted and the rest stays transparent, so the drawable reports
            // itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
