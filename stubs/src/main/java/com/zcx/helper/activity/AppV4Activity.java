// Replaces the unpublished zcx helper library: the base activity (fills @BoundView fields and scales the layout when the content view is set).
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Field;

public class AppV4Activity extends AppCompatActivity {

    protected Context context = this;

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }

    /** every setContentView(..) ends here */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        for (Class<?> c = getClass(); c != AppV4Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound != null) {
                    field.setAccessible(true);
                    try {
                        field.set(this, findViewById(bound.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        View content = findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) content);
        }
    }
}
