// Stands in for dou361 DialogUi 1.0.x (com.dou361.dialogui): clicks on a sheet's items and its bottom button.
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
