/*
 * Lets the user book a course or a teacher: the "type" intent extra picks which one, prefills its
 * name as read-only and hides the other row and its divider. A PostSubscribeIns request then
 * prefills the user's name and phone. On submit, onClick checks the fields in order for the chosen
 * type and passes them to subscribe, whose PostSubscribe request shows the server's message and
 * closes the screen on success. The remark box strips a fixed set of characters as the user types
 * and is cut back to MaxLength characters.
 */
package com.lc.tgxm.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostSubscribe;
import com.lc.tgxm.conn.PostSubscribeIns;
import com.lc.tgxm.dialog.ShowCityPicker;
import com.lc.tgxm.model.SubscribeInfo;
import com.lc.tgxm.util.RegexUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * FileName: SubscribeActivity
 */

public class SubscribeActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_name)
    EditText etName;
    @BoundView(R.id.et_contact)
    EditText etContact;
    @BoundView(R.id.tv_city)
    TextView tvCity;
    @BoundView(R.id.rl_city)
    RelativeLayout rlCity;
    @BoundView(R.id.et_remark)
    EditText etRemark;
    @BoundView(R.id.btn_submit_subscribe)
    Button btnSubmitSubscribe;
    /**
     * Character limit for the remark box, enforced in afterTextChanged.
     */
    private int MaxLength = 200;
    @BoundView(R.id.et_cName)
    EditText etCName;
    @BoundView(R.id.et_tName)
    EditText etTName;
    private RelativeLayout rlTeacher;
    private RelativeLayout rlCourse;
    /**
     * Set once from the intent in getData; onClick reads it again to pick which set of checks to
     * run.
     */
    private String type;
    /**
     * Only one of course_id and teacher_id is filled from the intent; the other stays null and is
     * still passed to PostSubscribe.
     */
    private String course_id;
    private String teacher_id;
    /**
     * Dividers hidden together with the row they belong to, so no stray line is left.
     */
    private View line_0;
    private View line_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and getData touch any view.
        initContenViewAndBack(R.layout.activity_subscribe, R.string.subscribe_now);
        initView();
        getData();

    }

    private void initView() {
        rlTeacher = (RelativeLayout) findViewById(R.id.rl_subTeacher);
        rlCourse = (RelativeLayout) findViewById(R.id.rl_subCourse);
        line_0 = findViewById(R.id.line_0);
        line_1 = findViewById(R.id.line_1);
        rlCity.setOnClickListener(this);
        // Cleans and limits the remark as it changes: onTextChanged strips characters and puts the
        // cursor at the end, and afterTextChanged trims anything past MaxLength.
        etRemark.addTextChangedListener(new TextWatcher() {

            // Length of the remark after filtering; afterTextChanged compares it with MaxLength.
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String text = etRemark.getText().toString();
                String filtered = stringFilter(text);
                if (!text.equals(filtered)) {
                    // setText fires this watcher again, but the second pass finds nothing left to
                    // filter, so it does not replace the text again.
                    etRemark.setText(filtered);
                }
                // Puts the cursor at the end, because setText would otherwise reset it.
                etRemark.setSelection(etRemark.length());
                cou = etRemark.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cou > MaxLength) {
                    selectionEnd = etRemark.getSelectionEnd();
                    // Deletes from index MaxLength up to the cursor. Since onTextChanged put the
                    // cursor at the end, this removes the overflow; a 205-character paste is cut
                    // to its first 200.
                    s.delete(MaxLength, selectionEnd);
                }
            }
        });
        btnSubmitSubscribe.setOnClickListener(this);
    }

    /**
     * Removes every slash, colon, asterisk, question mark, angle bracket, pipe, double quote,
     * newline and tab; for example "a/b:c?" becomes "abc". In the pattern the escaped colon stands
     * for a literal colon.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        //去掉特殊字符
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("");
    }

    private void getData() {
        type = getIntent().getStringExtra("type");
        // Any type other than "course" or "teacher" matches neither case, so both rows stay
        // visible and neither id is set.
        switch (type) {
            case "course":
                course_id = getIntent().getStringExtra("course_id");
                String cname = getIntent().getStringExtra("name");
                etCName.setText(cname);
                // The prefilled target name cannot be edited; only the user's own details are
                // typed in.
                etCName.setFocusable(false);
                rlTeacher.setVisibility(View.GONE);
                line_0.setVisibility(View.GONE);
                break;
            case "teacher":
                teacher_id = getIntent().getStringExtra("teacher_id");
                String tname = getIntent().getStringExtra("name");
                etTName.setText(tname);
                etTName.setFocusable(false);
                rlCourse.setVisibility(View.GONE);
                line_1.setVisibility(View.GONE);
                break;
        }

        String userId = BaseApplication.BasePreferences.getUserId();
        new PostSubscribeIns(userId, new AsyCallBack<SubscribeInfo>() {
            @Override
            public void onSuccess(String toast, int type, SubscribeInfo subscribeInfo) throws Exception {
                super.onSuccess(toast, type, subscribeInfo);
                etName.setText(subscribeInfo.name);
                if (subscribeInfo != null && !TextUtils.isEmpty(subscribeInfo.phone))
                    etContact.setText(subscribeInfo.phone);
                else
                    etContact.setText(" ");
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // If the profile request fails, the contact field gets the same blank space as
                // above and the user must type a number.
                etContact.setText(" ");
            }
        }).execute(this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_city:
                InputMethodManager mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the picker opens, but only when some view has
                // focus and is attached to a window.
                if (mImm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        mImm.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                showCityPicker();
                break;
            case R.id.btn_submit_subscribe:
                String userId = BaseApplication.BasePreferences.getUserId();
                String tname = etTName.getText().toString().trim();
                String cname = etCName.getText().toString().trim();
                String uname = etName.getText().toString().trim();
                String contact = etContact.getText().toString().trim();
                // Not trimmed like the other fields; it holds whatever showCityPicker last wrote.
                String city = tvCity.getText().toString();
                String note = etRemark.getText().toString().trim();
                // Each check shows one toast and then leaves the switch with break, so only the
                // first failing field is reported and subscribe is not called.
                if (type.equals("course")) {
                    if (TextUtils.isEmpty(cname)){
                        UtilToast.show(this,"预约课程名称不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(uname)) {
                        UtilToast.show(this, "预约人姓名不能为空");
                        break;
                    }
                    if (!RegexUtils.isName(uname)) {
                        UtilToast.show(this, "预约人姓名不合法");
                        break;
                    }
                    if (TextUtils.isEmpty(contact)) {
                        UtilToast.show(this, "联系方式不能为空");
                        break;
                    }
                    // The course branch checks the phone with UtilMatches.checkMobile, while the
                    // teacher branch uses RegexUtils.checkPhoneNumber.
                    if (!UtilMatches.checkMobile(contact)) {
                        UtilToast.show(this, "手机号不合法");
                        break;
                    }
                    if (TextUtils.isEmpty(city)) {
                        UtilToast.show(this, "所在城市不能为空");
                        break;
                    }

                    subscribe(userId, course_id, teacher_id, uname, contact, city, note);
                } else if (type.equals("teacher")) {
                    // The teacher branch checks the teacher name instead of the course name; the
                    // other checks come in the same order.
                    if (TextUtils.isEmpty(tname)){
                        UtilToast.show(this,"预约学校/教师不能为空");
                        break;
                    }
                    if (TextUtils.isEmpty(uname)){
                        UtilToast.show(this,"预约人姓名不能为空");
                        break;
                    }
                    if (!RegexUtils.isName(uname)) {
                        UtilToast.show(this, "预约人姓名不合法");
                        break;
                    }
                    if (TextUtils.isEmpty(contact)){
                        UtilToast.show(this,"联系方式不能为空");
                        break;
                    }
                    if (!RegexUtils.checkPhoneNumber(contact)){
                        UtilToast.show(this,"手机号不合法");
                        break;
                    }
                    if (TextUtils.isEmpty(city)){
                        UtilToast.show(this,"所在城市不能为空");
                        break;
                    }

                    subscribe(userId, course_id, teacher_id, uname, contact, city, note);
                }
                break;
        }
    }

    private void subscribe(String user_id, String course_id, String teacher_id, String realname, String phone, String city, String remark) {
        new PostSubscribe(user_id, course_id, teacher_id, realname, phone, city, remark, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                // On success the server's reply is shown as it stands, and the screen then closes.
                UtilToast.show(SubscribeActivity.this, o.toString());
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the activity stays open with its fields intact, so the user can
                // submit again.
                UtilToast.show(SubscribeActivity.this, "预约失败");
            }
        }).execute(this, true);
    }

    private void showCityPicker() {
        CityPicker cityPicker = new ShowCityPicker().show(SubscribeActivity.this);
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                String sheng = citySelected[0];
                String shi = citySelected[1];
                String qu = citySelected[2];
                // Joins the three parts with no separator, so a province, city and district read
                // as one string, which is then sent as the city.
                tvCity.setText(sheng + shi + qu);
            }

            @Override
            public void onCancel() {
                // The listener can use cityPicker inside itself because the local is never
                // reassigned.
                cityPicker.hide();
            }
        });
    }

}
