// Stands in for dou361 DialogUi 1.0.x (com.dou361.dialogui): one item of a sheet.
package com.dou361.dialogui.bean;

public class TieBean {
    private String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
