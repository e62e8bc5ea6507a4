/*
 * Screen for a user whose identity is already verified. initData loads the real-name record for
 * the stored user id through PostInfoReal and fills in the name, phone and ID number. The
 * right-hand title text acts as a save button: it checks the edited phone and posts it through
 * PostInfoRoleName, then reloads through initData. initView must run before initData, because the
 * load callback writes into the views that initView looks up.
 */
package com.lc.tgxm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostInfoReal;
import com.lc.tgxm.conn.PostInfoRoleName;
import com.lc.tgxm.model.IdentifiedBean;
import com.lc.tgxm.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

//身份认证 已认证
public class IdentifyActivity extends BaseActivity {
    private EditText et_phone_num;
    private TextView tv_identify_card;
    private String phone;
    private TextView tv_name1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_identify, R.string.identify);

        initView();
        initData();
    }

    private void initData() {
        String userId = BaseApplication.BasePreferences.getUserId();
        new PostInfoReal(userId, new AsyCallBack<IdentifiedBean>() {
            @Override
            public void onSuccess(String toast, int type, IdentifiedBean t) throws Exception {
                super.onSuccess(toast, type, t);
                // The views filled here are the ones set in initView; only the phone field is
                // editable, and it is the only value that save sends back.
                tv_name1.setText(t.getRole_name());
                String phone = t.getPhone();
                et_phone_num.setText(phone);
                tv_identify_card.setText(t.getId_number());
            }

            // Calls only super, so a failed load leaves the fields empty without any message from
            // this class.
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this,true);
    }

    private void initView() {
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        tv_identify_card = (TextView) findViewById(R.id.tv_identify_card);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        ViewTitle titleBar = viewTitle.findViewById(R.id.titlebar);
        TextView view = (TextView) titleBar.activateView(ViewTitle.TitleType.RTEXT);
        view.setText(R.string.save);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the phone field rather than passed as an argument, because update
                // reads it from there when building the request.
                phone = et_phone_num.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    UtilToast.show(IdentifyActivity.this,"手机号码不能为空");
                }else if(!UtilMatches.checkMobile(phone)){
                    UtilToast.show(IdentifyActivity.this,"手机号码不正确");
                }else {
                    update();
                }
            }
        });
    }

    private void update() {
        String userId = BaseApplication.BasePreferences.getUserId();
        // Only the phone carries content: the picture list is null, the other text arguments are
        // empty, and the last string is "2". IdentifyApplyActivity.submit sends the full set of
        // fields with "1".
        new PostInfoRoleName(userId,null,"",phone,"","","2",new AsyCallBack(){
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(IdentifyActivity.this,"手机号修改成功");
                // Reloads after a successful update so the fields show what the server now
                // returns.
                initData();
            }

            // A failed update shows nothing from this class and leaves the edited phone in the
            // field.
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this,false);
    }
}
