/*
 * Typed accessors over AppPreferences for the logged-in user (id, type, name), the guide flag, the
 * location flag and coordinates, and per-item favourite flags. Each getter passes a default that
 * is returned when the key was never written.
 */
package com.lc.tgxm;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    public BasePreferences(AppApplication context, String name) {
        super(context, name);
    }

    /**
     * 保存是否第一次进入系统
     */
    public void saveIsGuide(boolean isGuide) {
        putBoolean("isGuide", isGuide);
    }

    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    public void putUserId(String userid) {
        putString("userid", userid);
    }

    public String getUserId() {
        // "-1" stands for no stored user; activities send this value straight into requests.
        return getString("userid", "-1");
    }
    public void putUserType(int type) {
        putInt("type", type);
    }

    public int getUserType() {
        // -1 is returned when no type has been saved.
        return getInt("type", -1);
    }

    public void putUserName(String name) {
        putString("uname", name);
    }

    public String getUserName() {
        return getString("uname", "");
    }


    public boolean getIsLocate(){
        return getBoolean("isLocate", false);
    }

    // 保存用户收藏的文章id
    public void collectArticle(int article_id){
        // One boolean key per item, for example article id 42 is stored under "article_42". This
        // class only ever writes true, so it offers no way to clear a favourite.
        putBoolean("article_"+article_id,true);
    }
    public Boolean isCollectArticle(int article_id){
        return getBoolean("article_"+article_id,false);
    }

    // 保存用户收藏的课程id
    public void collectCourse(String course_id){
        // Course and teacher ids are strings and are concatenated as-is, for example "course_"
        // plus "a1" gives "course_a1".
        putBoolean("course_"+course_id,true);
    }
    public Boolean isCollectCourse(String course_id){
        return getBoolean("course_"+course_id,false);
    }

    // 保存用户收藏的老师id
    public void collectTeacher(String teacher_id){
        putBoolean("teacher_"+teacher_id,true);
    }
    public Boolean isCollectTeacher(String teacher_id){
        return getBoolean("teacher_"+teacher_id,false);
    }



    public void putLocate(Boolean isLocate){
        putBoolean("isLocate",isLocate);
    }
    /*存储纬度*/
    public void putUserLatitude(String latitude){
        // Coordinates are kept as text, so callers must parse them before doing any arithmetic.
        putString("latitude",latitude);
    }
    /*获取纬度*/
    public String getUserLatitude(){
        return getString("latitude","");
    }
    /*存储经度*/
    public void putUserLongitude(String longitude){
        putString("longitude",longitude);
    }
    /*获取经度*/
    public String getUserLongitude(){
        return getString("longitude","");
    }
}
