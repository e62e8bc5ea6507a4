/*
 * Shows the user's own profile page and routes taps on its rows to other screens. initData posts
 * PostInfoMy when the view is created and again on every resume. Its response sets the avatar (a
 * placeholder if empty), the name, the certificate row's visibility and the real-name status
 * label. It also caches name, login, address, status and teacher_status, which onClick later
 * passes on or branches on. Changing the avatar runs in this order: row tap, checkPermission, then
 * either choiceMethod directly or the AndPermission request with code 100 whose grant callback
 * calls it. The camera or album pick is then cropped and reaches resultPhotoPath, which uploads
 * the file and calls initData again.
 */
package com.lc.tgxm.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.activity.AboutUsActivity;
import com.lc.tgxm.activity.AccountActivity;
import com.lc.tgxm.activity.ContactActivity;
import com.lc.tgxm.activity.IdentifyActivity;
import com.lc.tgxm.activity.IdentifyApplyActivity;
import com.lc.tgxm.activity.MyAddressActivity;
import com.lc.tgxm.activity.MyCollectActivity;
import com.lc.tgxm.activity.MySubscribeActivity;
import com.lc.tgxm.activity.PicUploadActivity;
import com.lc.tgxm.activity.PwdUpdateActivity;
import com.lc.tgxm.activity.SettingActivity;
import com.lc.tgxm.conn.PostInfoMy;
import com.lc.tgxm.conn.PostUploadAvatar;
import com.lc.tgxm.model.MyInfoBean;
import com.lc.tgxm.util.UtilPermission;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zcx.helper.entity.AppCrop;
import com.zcx.helper.fragment.AppV4PictureFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The base class supplies startCamera and startAlbum and calls back getCrop and resultPhotoPath,
 * which this class overrides to crop and upload the avatar.
 */
public class MineFragment extends AppV4PictureFragment implements View.OnClickListener{
    private View rootView;
    /**
     * civ and civ_touxiang always receive the same image, either the user's avatar URL or the
     * placeholder.
     */
    private CircleImageView civ;
    private CircleImageView civ_touxiang;
    private RelativeLayout rl_change_tou;
    private RelativeLayout rl_count_name;
    private RelativeLayout rl_pwd_update;
    private RelativeLayout rl_my_subscribe;
    private RelativeLayout rl_my_address;
    private RelativeLayout rl_my_collection;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_contact_us;
    private RelativeLayout rl_identify_name;
    private RelativeLayout rl_settings;
    /**
     * This row is only made visible when the user type is "2".
     */
    private RelativeLayout rl_certificate;
    private ScrollView scrollView;
    private TextView tv_name;
    private TextView tv_sm;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //6.0以上要求加入权限
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = {
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            UtilPermission.Permission(getActivity(),permission);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView looks up every child view through
        // it.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume lets changes made in screens opened from here, such as the account
        // or identity screens, show up on return.
        initData();
    }

    /**
     * These fields hold values from the last successful PostInfoMy response and stay null until
     * one arrives.
     */
    private String userId;
    private String status;
    private String userType;
    private String name;
    private String login;
    private String teacher_status;
    private String address;
    private void initData() {
        userId = BaseApplication.BasePreferences.getUserId();
        new PostInfoMy(userId, new AsyCallBack<MyInfoBean>() {
            @Override
            public void onSuccess(String toast, int type, MyInfoBean myInfoBean) throws Exception {
                super.onSuccess(toast, type, myInfoBean);
                // An empty avatar string means the user has none yet, so the bundled placeholder
                // image is loaded into both views instead.
                if (myInfoBean.getAvatar().equals("")) {
                    Glide.with(getActivity()).load(R.mipmap.touzw).into(civ);
                    Glide.with(getActivity()).load(R.mipmap.touzw).into(civ_touxiang);
                } else {
                    Glide.with(getActivity()).load(myInfoBean.getAvatar()).into(civ);
                    Glide.with(getActivity()).load(myInfoBean.getAvatar()).into(civ_touxiang);
                }
                address = myInfoBean.getAddress();
                login = myInfoBean.getLogin();
                name = myInfoBean.getName();
                tv_name.setText(name);
                userType = myInfoBean.getType();
                // Type "1" hides the certificate row and "2" shows it; any other value leaves its
                // current visibility unchanged.
                switch (userType) {
                    case "1":
                        rl_certificate.setVisibility(View.GONE);
                        break;
                    case "2":
                        rl_certificate.setVisibility(View.VISIBLE);
                        break;
                }
                teacher_status = myInfoBean.getTeacher_status();
                status = myInfoBean.getStatus();
                // Status "2", "3" and "4" map to not verified, under review and verified; any
                // other value leaves the label's previous text in place.
                switch (status) {
                    case "2":
                        tv_sm.setText("未实名");
                        break;
                    case "3":
                        tv_sm.setText("审核中");
                        break;
                    case "4":
                        tv_sm.setText("已实名");
                        break;
                }
            }
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure only the server's message is shown, and the cached fields keep their
                // earlier values.
                UtilToast.show(getActivity(), toast);
            }
        }).execute(getActivity(), true);
    }

    private void initView() {
        scrollView = rootView.findViewById(R.id.scrollView);
        rl_change_tou = rootView.findViewById(R.id.rl_change_tou);
        rl_count_name = rootView.findViewById(R.id.rl_count_name);
        rl_pwd_update = rootView.findViewById(R.id.rl_pwd_update);
        rl_my_subscribe = rootView.findViewById(R.id.rl_my_subscribe);
        rl_my_address = rootView.findViewById(R.id.rl_my_address);
        rl_my_collection = rootView.findViewById(R.id.rl_my_collection);
        rl_about_us = rootView.findViewById(R.id.rl_about_us);
        rl_contact_us = rootView.findViewById(R.id.rl_contact_us);
        rl_identify_name = rootView.findViewById(R.id.rl_identify_name);
        rl_settings = rootView.findViewById(R.id.rl_settings);
        rl_certificate = rootView.findViewById(R.id.rl_certificate);
        civ = rootView.findViewById(R.id.civ_tou);
        civ_touxiang = rootView.findViewById(R.id.civ_touxiang);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_sm = rootView.findViewById(R.id.tv_sm);
        // Every row shares this fragment as its listener, and onClick tells them apart by view id.
        rl_change_tou.setOnClickListener(MineFragment.this);
        rl_count_name.setOnClickListener(MineFragment.this);
        rl_pwd_update.setOnClickListener(MineFragment.this);
        rl_my_subscribe.setOnClickListener(MineFragment.this);
        rl_my_address.setOnClickListener(MineFragment.this);
        rl_my_collection.setOnClickListener(MineFragment.this);
        rl_about_us.setOnClickListener(MineFragment.this);
        rl_contact_us.setOnClickListener(MineFragment.this);
        rl_identify_name.setOnClickListener(MineFragment.this);
        rl_settings.setOnClickListener(MineFragment.this);
        rl_certificate.setOnClickListener(MineFragment.this);
    }

    private List<File> pics = new ArrayList<>();
    @Override
    protected void resultPhotoPath(ImageView image, String path) {
        // A null path means no picture came back, so nothing is uploaded.
        if (path != null) {
            File file = new File(path);
            pics.add(file);
            // The upload uses the userId stored by the latest initData; on success initData runs
            // again so both avatar views show the new picture.
            new PostUploadAvatar(userId, file,new AsyCallBack( ) {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast,type,o);
                    UtilToast.show(getActivity(), toast);
                    initData();
                }
                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    UtilToast.show(getActivity(), toast);
                }
                    }).execute(getContext(), false);
        }
    }
        @Override
        protected AppCrop getCrop() {
            // Cropping is turned on, so the chosen photo goes through a crop step before its path
            // reaches resultPhotoPath.
            return new AppCrop().setCrop(true);
        }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_tou:
                // Changing the avatar starts with the permission check, which leads to the
                // camera/album sheet.
                checkPermission();
                break;
            case R.id.rl_count_name://账户
                // The account screen gets the name cached from the last profile response.
                startVerifyActivity(AccountActivity.class,
                        new Intent().putExtra("name", name)
                );
                break;
            case R.id.rl_pwd_update:
                startVerifyActivity(PwdUpdateActivity.class);
                break;
            case R.id.rl_my_subscribe:
                startVerifyActivity(MySubscribeActivity.class);
                break;
            case R.id.rl_my_address:
                // The address screen gets the cached login and address values; both are null if no
                // profile response has arrived yet.
                startVerifyActivity(MyAddressActivity.class,
                        new Intent().putExtra("login", login)
                                .putExtra("address", address));
                break;
            case R.id.rl_my_collection:
                startVerifyActivity(MyCollectActivity.class);
                break;
            case R.id.rl_about_us:
                startVerifyActivity(AboutUsActivity.class);
                break;
            case R.id.rl_contact_us:
                startVerifyActivity(ContactActivity.class);
                break;
            case R.id.rl_identify_name:
                // Before the first profile response the status is null, so the tap is ignored
                // rather than passed to the switch.
                if (status == null) break;
                // "2" opens the application screen, "3" only shows a please-wait message, "4"
                // opens the verified identity screen, and other values do nothing.
                switch (status) {
                    case "2":
                        startVerifyActivity(IdentifyApplyActivity.class);
                        break;
                    case "3":
                        UtilToast.show(getActivity(), "正在审核，请耐心等待");
                        break;
                    case "4":
                        startVerifyActivity(IdentifyActivity.class);
                        break;
                }
                break;
            case R.id.rl_settings:
                startVerifyActivity(SettingActivity.class);
                break;
            case R.id.rl_certificate:
                // Teacher status "1" opens the certificate upload screen, "2" says the
                // certification was already submitted, and "3" says certification has succeeded;
                // other values do nothing.
                if (teacher_status.equals("1")) {
                    startVerifyActivity(PicUploadActivity.class);
                } else if (teacher_status.equals("3")) {
                    UtilToast.show(getActivity(), "您已经认证教师成功");
                } else if (teacher_status.equals("2")) {
                    UtilToast.show(getActivity(), "认证已经提交");
                }
                break;
        }
    }
    //检查获取权限
    private void checkPermission() {
        String[] permission = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // If all four permissions are already granted, the sheet opens at once. Otherwise a
        // request with code 100 is sent, and its result comes back through
        // onRequestPermissionsResult to getYes or getNo, which carry the same code.
        if (AndPermission.hasPermission(getActivity(), permission)) {
            choiceMethod();
        } else {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permission)
                    .send();
        }
    }
    /**
     * 回调方法：
     *
     * @param requestCode  申请的时候发送的请求码。
     * @param permissions  申请哪些权限回调，permissions就是哪些权限。
     * @param grantResults 每一个权限的申请结果。
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 把结果交给AndPermission处理来实现监听回调。
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 授权成功的权限。
     */

    @PermissionYes(100)
    private void getYes(List<String> grantedPermissions) {
        // All requested permissions were granted for code 100, so the flow continues exactly as if
        // they had been held already.
        choiceMethod();
    }

    /**
     * 授权失败的权限。
     */
    @PermissionNo(100)
    private void getNo(List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 1).show();
        }
        // This message is shown after every denial, including when the settings dialog was opened
        // just above.
        UtilToast.show(getActivity(),"权限已拒绝，无法使用照相机或相册");
    }
    /**
     * Opens a bottom sheet with two entries: position 0 starts the camera and position 1 starts
     * the album, both through the base class, whose result ends in resultPhotoPath.
     */
    private void choiceMethod() {
        List<TieBean> mList = new ArrayList<>();
        mList.add(new TieBean("拍照"));
        mList.add(new TieBean("从手机相册中选择"));
        DialogUIUtils.showSheet(getActivity(), mList, "取消", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0://拍照
                        startCamera(null);
                        break;
                    case 1://相册
                        startAlbum(null);
                        break;
                }
            }
            @Override
            public void onBottomBtnClick() {
                // The bottom cancel button only closes the sheet, so no picture flow starts.
                DialogUIUtils.dismiss();
            }
        }).show();
    }
}
