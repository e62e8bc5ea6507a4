// Replaces the unpublished zcx helper library: the base fragment (scales its view once it is created).
package com.zcx.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class AppV4Fragment extends Fragment {

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(intent.setClass(activity, cls));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        }
    }
}
