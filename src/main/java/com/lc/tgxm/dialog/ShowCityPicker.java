/*
 * Creates a province and city picker with default settings, shows it and returns it so the caller
 * can attach listeners.
 */
package com.lc.tgxm.dialog;

import android.content.Context;

import com.lljjcoder.citypickerview.widget.CityPicker;

/**
 * 显示省市区选择器，返回已显示的选择器
 */
public class ShowCityPicker {

    public CityPicker show(Context context) {
        CityPicker cityPicker = new CityPicker.Builder(context).build();
        cityPicker.show();
        return cityPicker;
    }
}
