/*
 * Collects feedback text and posts it with the stored user id through PostFeedback. On success it
 * shows a thank-you popup over a dimmed window. The popup closes after three seconds or on an
 * outside touch, and closing it finishes the activity.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostFeedback;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private EditText advice_edit;
    private PopupWindow popu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_advice,R.string.advice);
        initView();
    }

    private void initView() {
        advice_edit = (EditText) findViewById(R.id.advice_edit);
        Button submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input made only of spaces counts as empty and is never sent.
        String advice = advice_edit.getText().toString().trim();
        if(TextUtils.isEmpty(advice)){
            UtilToast.show(this,"");
        }else{
            String userId = BaseApplication.BasePreferences.getUserId();
            new PostFeedback(userId, advice, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast, type, o);
                    showPopu();
                    // Each success creates a new Timer that fires once after 3000 ms. run()
                    // cancels the timer so its thread ends, and posts the dismiss to the UI thread
                    // because the popup must be changed there.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    popu.dismiss();
                                }
                            });
                        }
                    },3000);
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    // Only super is called, so a failed submission leaves the screen unchanged
                    // with no popup.
                    super.onFail(toast, type);
                }
            }).execute(this,true);
        }
    }

    //弹出popupWindow
    private void showPopu() {
        // The popup is kept in the popu field so that both the timer and the touch interceptor can
        // dismiss the same instance.
        View view = LayoutInflater.from(this).inflate(R.layout.popu_thanks, null);
        popu = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popu.setTouchable(true);
        popu.setOutsideTouchable(true);
        popu.setFocusable(true);
        // Centred over the root view R.id.main with no offset.
        popu.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
        //popupWindow消失时关闭页面
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        popu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup dismiss it and are consumed by returning true; other
                // touches return false and reach the popup normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Dims the window to 0.7 alpha while the popup is up. It stays dimmed until the activity
        // finishes on dismiss.
        backgroundAlpha(0.7f);
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.0 is fully transparent and 1.0 fully opaque. The change takes effect only when
        // setAttributes applies the modified params.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
