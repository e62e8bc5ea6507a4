// Stands in for crazyandcoder's citypicker (com.lljjcoder.citypickerview.widget.CityPicker): our own code, written
// from the app's calls. A bottom dialog with province, city and district columns over a few provinces kept here.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Columns are plain tappable lists in scroll views rather than wheels; tapping an entry recolours
 * its column and resets and redraws the columns to its right, and the confirm button reports the
 * three highlighted names.
 */
public class CityPicker {
    /** "province/city:district,district/city:district,..." */
    private static final String[] DATA = {
            "北京市/北京市:东城区,西城区,朝阳区,海淀区,丰台区,石景山区",
            "上海市/上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区",
            "广东省/广州市:越秀区,海珠区,天河区,白云区/深圳市:福田区,罗湖区,南山区,宝安区",
            "江苏省/南京市:玄武区,秦淮区,鼓楼区,建邺区/苏州市:姑苏区,虎丘区,吴中区,相城区",
            "浙江省/杭州市:上城区,拱墅区,西湖区,滨江区/宁波市:海曙区,江北区,北仑区,鄞州区",
            "山东省/济南市:历下区,市中区,槐荫区,天桥区/青岛市:市南区,市北区,黄岛区,崂山区",
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CityPicker build() {
            return new CityPicker(context);
        }
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout[] columns = new LinearLayout[3];
    private final int[] selected = new int[3];
    private OnCityItemClickListener listener;

    private CityPicker(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = text("取消", 0xFF666666);
        TextView title = text("选择地区", 0xFF333333);
        TextView ok = text("确定", 0xFFFF6600);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(columns[i]);
            wheels.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            hide();
        });
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onSelected(name(0, selected[0]), name(1, selected[1]), name(2, selected[2]));
            hide();
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        select(0, 0);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void hide() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** Names of a column: provinces, the selected province's cities, or the selected city's districts. */
    private String[] names(int level) {
        String[] province = DATA[selected[0]].split("/");
        if (level == 0) {
            String[] names = new String[DATA.length];
            for (int i = 0; i < DATA.length; i++) names[i] = DATA[i].split("/")[0];
            return names;
        }
        if (level == 1) {
            String[] names = new String[province.length - 1];
            for (int i = 0; i < names.length; i++) names[i] = province[i + 1].split(":")[0];
            return names;
        }
        return province[selected[1] + 1].split(":")[1].split(",");
    }

    private String name(int level, int index) {
        return names(level)[index];
    }

    /** Selects an entry of a column; the columns to its right start over at their first entry. */
    private void select(int level, int index) {
        selected[level] = index;
        for (int i = level + 1; i < 3; i++) selected[i] = 0;
        for (int i = level; i < 3; i++) {
            columns[i].removeAllViews();
            String[] names = names(i);
            for (int j = 0; j < names.length; j++) {
                final int col = i, row = j;
                TextView item = text(names[j], j == selected[i] ? 0xFFFF6600 : 0xFF333333);
                item.setBackgroundColor(j == selected[i] ? 0xFFF2F2F2 : 0);
                item.setOnClickListener(v -> select(col, row));
                columns[i].addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(8), dp(12), dp(8), dp(12));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }
}
