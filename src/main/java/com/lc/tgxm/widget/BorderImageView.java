/*
 * ImageView that paints a light grey outline, 2 pixels wide, over its content.
 */
package com.lc.tgxm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带细边框的图片
 */
public class BorderImageView extends ImageView {

    private final Paint paint = new Paint();

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFE5E5E5);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the border sits on top of the image. Insetting by 1 keeps
        // the 2-pixel stroke, which is centred on the edges, inside the view.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
