// Replaces the unpublished zcx helper library: the "get SMS code" button with its 60 s countdown.
package com.zcx.helper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppGetVerification extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                setText(seconds + "s");
                seconds--;
                handler.postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** disables the view and shows "60s", "59s" … "1s", then its own text again */
    public void startCountDown() {
        if (originalText == null) {
            originalText = getText();
        }
        handler.removeCallbacks(tick);
        setEnabled(false);
        seconds = 60;
        tick.run();
    }

    private void stop() {
        handler.removeCallbacks(tick);
        if (originalText != null) {
            setText(originalText);
            originalText = null;
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
