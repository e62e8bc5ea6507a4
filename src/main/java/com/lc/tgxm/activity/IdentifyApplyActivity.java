/*
 * Real-name verification form: it collects name, phone, SMS code, ID number and a photo of each
 * side of the ID card, then posts them with PostInfoRoleName. Tapping a photo view sets flag to
 * the side being chosen. checkPermission then makes sure the permissions are held, asking through
 * AndPermission with request code 100 when needed. choiceMethod offers camera or album, and
 * resultPhotoPath shows the returned image in the matching view and keeps it as a File. On submit
 * both files are put into pics, the text fields are checked in a fixed order, and the request goes
 * out only when pics holds exactly two files.
 */
package com.lc.tgxm.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.conn.PostInfoRoleName;
import com.lc.tgxm.conn.PostSendCode;
import com.lc.tgxm.util.IdcardValidator;
import com.lc.tgxm.util.RegexUtils;
import com.lc.tgxm.util.UtilPermission;
import com.lc.tgxm.widget.ViewTitle;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zcx.helper.activity.AppV4PictureActivity;
import com.zcx.helper.entity.AppCrop;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdentifyApplyActivity extends AppV4PictureActivity implements View.OnClickListener {

    /**
     * Preview for the side chosen under flag "nagitive"; iv below shows the "positive" side.
     */
    private ImageView iv_1;
    private ImageView iv;
    /**
     * Set by the last photo tap to "positive" or "nagitive". resultPhotoPath switches on it to
     * decide where the image goes, so it has to be set before an image arrives.
     */
    private String flag;
    /**
     * Front-side photo, null until one is chosen; negFile holds the back side the same way.
     */
    private File posFile;
    private File negFile;
    private Button btn;
    /**
     * Rebuilt on submit from posFile and negFile, front first, and passed as the picture list to
     * PostInfoRoleName.
     */
    private List<File> pics = new ArrayList<>();
    private EditText et_name;
    private AppUsername et_phone;
    private AppVerification et_check_code;
    private EditText et_num;
    private AppGetVerification tv_get_code;
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_apply);
        initTitle();
        initView();

    }

    private void initPermission() {
        //Android6动态权限适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            UtilPermission.Permission(this, permissions);
        }

    }

    /**
     * The code button, both photo views and the submit button all share this activity's onClick,
     * which tells them apart by view id.
     */
    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (AppUsername) findViewById(R.id.et_phone);
        et_check_code = (AppVerification) findViewById(R.id.et_check_code);
        tv_get_code = (AppGetVerification) findViewById(R.id.tv_get_code);
        et_num = (EditText) findViewById(R.id.et_identify_card_num);
        iv = (ImageView) findViewById(R.id.iv_identify_pic);
        iv_1 = (ImageView) findViewById(R.id.iv_identify_pic1);
        btn = (Button) findViewById(R.id.btn_submit_idnetify);

        tv_get_code.setOnClickListener(this);
        iv.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        btn.setOnClickListener(this);

    }

    /**
     * This activity extends AppV4PictureActivity rather than BaseActivity, so it sets up its own
     * title bar, with a back icon that finishes the screen.
     */
    private void initTitle() {
        ViewTitle titleBar = (ViewTitle) findViewById(R.id.titlebar);
        ImageView view = (ImageView) titleBar.activateView(ViewTitle.TitleType.BACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleName(R.string.identify);
    }

    @Override
    protected void resultPhotoPath(ImageView imageViewReturn, String imagePath) {
        // The side is chosen by flag, meaning the photo view tapped last, not by the
        // imageViewReturn argument.
        switch (flag) {
            case "positive":
                if (posFile != null) {
                    posFile = null;
                }
                Log.i("s1", imagePath);
                Glide.with(this).load(imagePath).into(iv);
                // The File only wraps the returned path; the image stays where the picker left it.
                posFile = new File(imagePath);
                break;
            case "nagitive":
                if (negFile != null) {
                    negFile = null;
                }
                Glide.with(this).load(imagePath).into(iv_1);
                negFile = new File(imagePath);
                break;
        }
    }

    /**
     * A bottom sheet with two items: position 0 opens the camera and position 1 the album.
     * resultPhotoPath, overridden above, is the method in this class that receives an image path.
     */
    private void choiceMethod() {
        List<TieBean> mList = new ArrayList<>();
        mList.add(new TieBean("拍照"));
        mList.add(new TieBean("从手机相册中选择"));
        DialogUIUtils.showSheet(IdentifyApplyActivity.this, mList, "取消", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        startCamera(null);
                        break;
                    case 1:
                        startAlbum(null);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {
                DialogUIUtils.dismiss();
            }
        }).show();
    }

    private void checkPermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (AndPermission.hasPermission(this, permissions)) {
            choiceMethod();
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permissions)
                    .send();
        }
    }

    //回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 此处一定要调用AndPermission.onRequestPermissionsResult()
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //成功回调的方法，用注解即可，这里的100就是请求时的requestCode。
    @PermissionYes(100)
    private void getYes(List<String> grantedPermissions) {
        // Opens the sheet as soon as the permissions are granted, so the user does not have to tap
        // the photo view again.
        choiceMethod();
    }

    //失败回调的方法，用注解即可，这里的100就是请求时的requestCode。
    @PermissionNo(100)
    private void getNo(List<String> deniedPermissions) {

        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {

            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 1).show();

        }
        // This toast is shown on every denial, including when the settings dialog was just opened.
        UtilToast.show(IdentifyApplyActivity.this, "权限已拒绝，无法使用照相机或相册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    UtilToast.show(IdentifyApplyActivity.this, "真实姓名不能为空");
                } else if (!RegexUtils.isName(name)) {
                    UtilToast.show(IdentifyApplyActivity.this, "请输入真实姓名");
                } else if (TextUtils.isEmpty(phone)) {
                    UtilToast.show(IdentifyApplyActivity.this, "手机号不能为空");
                } else if (!UtilMatches.checkMobile(phone)) {
                    UtilToast.show(IdentifyApplyActivity.this, "手机号码格式不正确");
                } else {
                    // The countdown starts before getCode sends its request, so it runs even if
                    // sending later fails.
                    tv_get_code.startCountDown();
                    getCode();

                }
                break;
            case R.id.iv_identify_pic:
                // flag is set before the permission check because the picture result may arrive
                // only after the permission round trip, and it still has to know which side was
                // tapped.
                flag = "positive";
                checkPermission();
                break;
            case R.id.iv_identify_pic1:
                flag = "nagitive";
                checkPermission();

                break;
            case R.id.btn_submit_idnetify:
                String uname = et_name.getText().toString().trim();
                String uphone = et_phone.getText().toString().trim();
                String num = et_num.getText().toString().trim();
                String code = et_check_code.getText().toString().trim();
                // pics is refilled only when both sides have a file; otherwise it is left
                // untouched and the size check below decides.
                if (posFile != null && negFile != null) {
                    if (pics != null) {
                        // Clearing first keeps repeated submits at two entries; without it a
                        // second submit would make four and fail the size check.
                        pics.clear();
                    }
                    pics.add(posFile);
                    pics.add(negFile);
                }

                // Checks run in order: name present, name pattern, phone present, phone format,
                // code present, ID number present, then IdcardValidator; only the first failure is
                // shown.
                if (TextUtils.isEmpty(uname)) {
                    UtilToast.show(IdentifyApplyActivity.this, "真实姓名不能为空");
                } else if (!RegexUtils.isName(uname)) {
                    UtilToast.show(IdentifyApplyActivity.this, "请输入真实姓名");
                } else if (TextUtils.isEmpty(uphone)) {
                    UtilToast.show(IdentifyApplyActivity.this, "手机号不能为空");
                } else if (!UtilMatches.checkMobile(uphone)) {
                    UtilToast.show(IdentifyApplyActivity.this, "手机号码格式不正确");
                }else if(TextUtils.isEmpty(code)){
                    UtilToast.show(IdentifyApplyActivity.this, "验证码不能为空");
                } else if (TextUtils.isEmpty(num)) {
                    UtilToast.show(IdentifyApplyActivity.this, "身份证号码不能为空");
                } else if(!new IdcardValidator().isValidatedAllIdcard(num)){
                    UtilToast.show(IdentifyApplyActivity.this, "身份证号码不正确");
                }else{
                    if (pics != null) {
                        Log.i("ss", pics.size()+"--------------");
                        // Exactly two files, the front then the back, are required before anything
                        // is sent.
                        if (pics.size() != 2) {
                            UtilToast.show(IdentifyApplyActivity.this, "必须拍摄身份证正反面照片");
                        } else {
                            submit(uname, uphone, num);
                        }
                    } else {
                        UtilToast.show(IdentifyApplyActivity.this, "未添加身份证正反面照片");
                    }
                }
                break;

        }


    }

    @Override
    protected AppCrop getCrop() {
        return new AppCrop().setCrop(true);
    }

    /**
     * Sends pics, name, phone, ID number, the code read again from its field, and "1". On success
     * it shows o.toString(), the result object rather than the toast argument, and then closes the
     * screen; on failure it shows the server's toast.
     */
    private void submit(String uname, String uphone, String num) {
        String userId = BaseApplication.BasePreferences.getUserId();
        new PostInfoRoleName(userId, pics, uname, uphone, num, et_check_code.getText().toString().trim(), "1", new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                UtilToast.show(IdentifyApplyActivity.this, o.toString());
                finish();
            }


            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(IdentifyApplyActivity.this, toast);
            }
        }).execute(this, true);

    }

    /**
     * Sends to the trimmed phone field with type "3". Success shows nothing, and every failure
     * shows the same fixed "user does not exist" message.
     */
    private void getCode() {
        String login = et_phone.getText().toString().trim();
        new PostSendCode(login, "3", new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(IdentifyApplyActivity.this, "用户不存在");
            }
        }).execute(this, false);

    }
}
