/*
 * Drives the login, registration, password-reset, logout and tab-guard flows through Robolectric
 * against the in-process server that AppTest starts, checking both what the screens show and what
 * the server then accepts. Each test opens a screen with open, types into EditTexts with fill,
 * presses a view with click, and waits for the asynchronous answer with waitForToast. follow
 * asserts which activity was started and opens it with that same intent, so one flow can run
 * across several screens. Users are created directly on the server with register or login, and
 * loginCode posts to auth/login to show which password the server now takes. check covers each
 * screen's local validation, which must toast during the click itself.
 */
package com.lc.tgxm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.lc.tgxm.activity.DesclaimActivity;
import com.lc.tgxm.activity.ForgetNextActivity;
import com.lc.tgxm.activity.ForgetPwdActivity;
import com.lc.tgxm.activity.LoginActivity;
import com.lc.tgxm.activity.MainNavigationActivity;
import com.lc.tgxm.activity.RegActivity;
import com.lc.tgxm.activity.SettingActivity;
import com.lc.tgxm.dialog.FinishDialog;
import com.lc.tgxm.fragment.EduFragment;
import com.lc.tgxm.fragment.HomeFragment;
import com.lc.tgxm.fragment.MineFragment;
import com.lc.tgxm.fragment.TeacherFragement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void loginStoresTheUserAndOpensMainWrongPasswordIsRefused() throws Exception {
        // The user is registered directly on the server with type "2", which is the user type
        // expected in preferences after the screen logs in.
        String phone = register("2", "123456");
        LoginActivity login = open(LoginActivity.class);
        // The wrong password is tried first to show that a refused login leaves the stored user id
        // at its logged-out value "-1" and starts no activity.
        fill(login, R.id.et_name, phone, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        assertEquals("-1", BaseApplication.BasePreferences.getUserId());
        assertNull(next(login));

        // Only the password is refilled; the phone typed above is still in et_name.
        fill(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        waitForToast("登录成功");
        // A second login posted straight to the server returns the user id, which must equal the
        // one the screen saved.
        assertEquals(post("auth/login", "login", phone, "password", "123456").getString("user_id"),
                BaseApplication.BasePreferences.getUserId());
        assertEquals(2, BaseApplication.BasePreferences.getUserType());
        // follow asserts that the login started MainNavigationActivity; the login screen is then
        // expected to be finishing.
        follow(login, MainNavigationActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // withText searches the whole decor view, so the register link is found by its label
        // rather than by an id.
        withText(login.getWindow().getDecorView(), "注册").performClick();
        RegActivity reg = follow(login, RegActivity.class);
        click(reg, R.id.tv_desclaimer);
        // The disclaimer screen is opened with the intent the register screen started, and it must
        // load info/disclaimer from the server base URL.
        WebView page = (WebView) follow(reg, DesclaimActivity.class).findViewById(R.id.web);
        assertEquals(server.url() + "info/disclaimer", shadowOf(page).getLastLoadedUrl());
        String phone = newPhone();
        fill(reg, R.id.et_name, phone);
        click(reg, R.id.tv_vcode);
        waitForToast("发送成功");
        // Once the code has been sent, the send-code button is expected to be disabled.
        assertFalse(reg.findViewById(R.id.tv_vcode).isEnabled());
        // server.codeFor(phone) supplies the code the in-process server issued for this phone, so
        // the real code is typed without any SMS.
        fill(reg, R.id.et_vcode, server.codeFor(phone), R.id.et_pwd, "abc123", R.id.et_pwd2, "abc123");
        // The teacher role is chosen by its label; the user type of 2 read after login shows that
        // this choice reached the server.
        withText(reg.getWindow().getDecorView(), "老师").performClick();
        click(reg, R.id.btn_reg);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        // The register screen finishes, and the login activity opened at the start is still
        // usable, so the new account logs in through it.
        fill(login, R.id.et_name, phone, R.id.et_pwd, "abc123");
        click(login, R.id.btn_login);
        waitForToast("登录成功");
        assertEquals(2, BaseApplication.BasePreferences.getUserType());
    }

    @Test
    public void resetPasswordWithTheSentCode() throws Exception {
        String phone = register("1", "123456");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        fill(forget, R.id.et_name, phone);
        click(forget, R.id.get_vcode);
        waitForToast("发送成功");
        // A wrong code still moves on to the next step, so the test expects the code to be
        // rejected only when the new password is submitted.
        fill(forget, R.id.et_vcode, "000000");
        click(forget, R.id.btn_next);
        ForgetNextActivity wrong = follow(forget, ForgetNextActivity.class);
        fill(wrong, R.id.et_pwd, "654321", R.id.et_ensure_pwd, "654321");
        click(wrong, R.id.btn_finish);
        waitForToast("验证码错误");
        // The same ForgetPwdActivity is reused with the correct code, and its next click starts a
        // fresh ForgetNextActivity.
        fill(forget, R.id.et_vcode, server.codeFor(phone));
        click(forget, R.id.btn_next);
        ForgetNextActivity step = follow(forget, ForgetNextActivity.class);
        fill(step, R.id.et_pwd, "654321", R.id.et_ensure_pwd, "654321");
        click(step, R.id.btn_finish);
        waitForToast("密码修改成功");
        follow(step, LoginActivity.class);
        // After the reset the new password must log in with code 200, and the old password must be
        // refused with 400.
        assertEquals(200, loginCode(phone, "654321"));
        assertEquals(400, loginCode(phone, "123456"));
    }

    @Test
    public void logoutFromSettingsForgetsTheUserAndRestartsMain() throws Exception {
        login();
        // login() stores only the user id, so the type is set by hand to give the settings screen
        // a complete logged-in state.
        BaseApplication.BasePreferences.putUserType(1);
        // The main screen is opened first so the test can check that logging out also finishes it,
        // not only the settings screen.
        MainNavigationActivity main = open(MainNavigationActivity.class);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.btn_quit);
        // The quit button only shows the confirmation dialog; the stored user is checked only
        // after the dialog's confirm button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FinishDialog && dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "您确定要退出该应用吗？") != null);
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("-1", BaseApplication.BasePreferences.getUserId());
        assertEquals(-1, BaseApplication.BasePreferences.getUserType());
        assertTrue(main.isFinishing());
        // After the old main screen finishes, the settings screen starts a new
        // MainNavigationActivity and finishes itself.
        follow(setting, MainNavigationActivity.class);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void loginOnlyTabsOpenLoginWhenLoggedOutAndSwitchWhenLoggedIn() throws Exception {
        MainNavigationActivity main = open(MainNavigationActivity.class);
        // tabs and fragments are parallel arrays: once the user is logged in, the tab at index i
        // must show fragments[i].
        int[] tabs = {R.id.nav_szll, R.id.nav_edu, R.id.nav_mine};
        Class<?>[] fragments = {TeacherFragement.class, EduFragment.class, MineFragment.class};
        // While logged out, each tab starts LoginActivity and the home fragment stays shown;
        // follow consumes that intent, so each pass sees only its own.
        for (int tab : tabs) {
            click(main, tab);
            follow(main, LoginActivity.class);
            assertTrue(shown(main) instanceof HomeFragment);
        }
        login();
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertTrue(fragments[i].isInstance(shown(main)));
        }
    }

    @Test
    public void loginChecksPhoneAndPasswordInTheWidgets() {
        LoginActivity login = open(LoginActivity.class);
        // Each check refills only the fields it lists, so later calls keep earlier text. Here the
        // phone changes while the password stays 123456.
        check(login, R.id.btn_login, "请输入手机号", R.id.et_name, "", R.id.et_pwd, "123456");
        check(login, R.id.btn_login, "请输入正确的手机号", R.id.et_name, "12345678901");
        // A single space as the password must be treated as empty.
        check(login, R.id.btn_login, "请输入密码", R.id.et_name, "13900000000", R.id.et_pwd, " ");
    }

    @Test
    public void registerChecksPhoneCodeAndPasswords() throws Exception {
        RegActivity reg = open(RegActivity.class);
        check(reg, R.id.tv_vcode, "请输入手机号", R.id.et_name, "");
        check(reg, R.id.tv_vcode, "请输入正确的手机号", R.id.et_name, "1390000");
        // A phone that is already registered on the server must be refused when a code is
        // requested for it.
        fill(reg, R.id.et_name, register("1", "123456"));
        click(reg, R.id.tv_vcode);
        waitForToast("该手机号已注册");
        String phone = newPhone();
        fill(reg, R.id.et_name, phone);
        click(reg, R.id.tv_vcode);
        waitForToast("发送成功");
        // The messages below are expected in this order, because each call fixes the field that
        // the previous check rejected.
        check(reg, R.id.btn_reg, "请输入密码", R.id.et_pwd, "", R.id.et_pwd2, "");
        check(reg, R.id.btn_reg, "两次密码不一致", R.id.et_pwd, "123456", R.id.et_pwd2, "1234567");
        check(reg, R.id.btn_reg, "密码不能小于6位", R.id.et_pwd, "12345", R.id.et_pwd2, "12345");
        check(reg, R.id.btn_reg, "密码含有非法字符", R.id.et_pwd, "abc_123", R.id.et_pwd2, "abc_123");
        // The passwords are now valid and only the code is emptied, so the empty-code message
        // comes last.
        check(reg, R.id.btn_reg, "验证码不能为空", R.id.et_pwd, "123456", R.id.et_pwd2, "123456", R.id.et_vcode, "");
        fill(reg, R.id.et_vcode, "000000");
        click(reg, R.id.btn_reg);
        waitForToast("验证码错误");
        // The refused registration must create no account: a login with this phone gets 400.
        assertEquals(400, loginCode(phone, "123456"));
    }

    @Test
    public void resetChecksPhoneCodeAndNewPassword() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        // The reset screen validates the phone on both the send-code button and the next button.
        check(forget, R.id.get_vcode, "手机号不能为空", R.id.et_name, "");
        check(forget, R.id.get_vcode, "输入正确的手机号", R.id.et_name, "23900000000");
        check(forget, R.id.btn_next, "手机号不能为空", R.id.et_name, "");
        check(forget, R.id.btn_next, "输入正确的手机号", R.id.et_name, "1390000");
        fill(forget, R.id.et_name, newPhone());
        click(forget, R.id.get_vcode);
        waitForToast("用户不存在");
        String phone = register("1", "123456");
        // The user is registered after the screen is open; its phone is typed with an empty code
        // to check that a code is required before moving on.
        check(forget, R.id.btn_next, "验证码不能为空", R.id.et_name, phone, R.id.et_vcode, "");
        click(forget, R.id.get_vcode);
        waitForToast("发送成功");

        // ForgetNextActivity is opened directly with the login and sms_code extras, so its own
        // checks are tested on their own.
        ForgetNextActivity step = open(ForgetNextActivity.class,
                new Intent().putExtra("login", phone).putExtra("sms_code", server.codeFor(phone)));
        check(step, R.id.btn_finish, "新密码不能为空", R.id.et_pwd, "", R.id.et_ensure_pwd, "654321");
        check(step, R.id.btn_finish, "确认密码不能为空", R.id.et_pwd, "654321", R.id.et_ensure_pwd, "");
        // Only the confirm field changes here; the new password is still 654321 from the previous
        // check.
        check(step, R.id.btn_finish, "两次输入不一致", R.id.et_ensure_pwd, "654322");
        check(step, R.id.btn_finish, "密码不能小于6位", R.id.et_pwd, "12345", R.id.et_ensure_pwd, "12345");
        check(step, R.id.btn_finish, "密码含有非法字符", R.id.et_pwd, "abc_123", R.id.et_ensure_pwd, "abc_123");
        // None of the rejected submissions changed the password: the original password still logs
        // in with 200.
        assertEquals(200, loginCode(phone, "123456"));
    }

    @Test
    public void aCodeSentToOnePhoneIsRefusedForAnother() throws Exception {
        RegActivity reg = open(RegActivity.class);
        String phone = newPhone(), other = newPhone();
        fill(reg, R.id.et_name, phone);
        click(reg, R.id.tv_vcode);
        waitForToast("发送成功");
        // The code issued for phone is submitted with other's number; the screen must stay open
        // and no account may be created for other.
        fill(reg, R.id.et_name, other, R.id.et_vcode, server.codeFor(phone), R.id.et_pwd, "123456", R.id.et_pwd2, "123456");
        click(reg, R.id.btn_reg);
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
        assertEquals(400, loginCode(other, "123456"));

        // Two users are registered for the reset half: the code sent to a is typed together with
        // b's phone.
        String a = register("1", "123456"), b = register("1", "123456");
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        fill(forget, R.id.et_name, a);
        click(forget, R.id.get_vcode);
        waitForToast("发送成功");
        fill(forget, R.id.et_name, b, R.id.et_vcode, server.codeFor(a));
        click(forget, R.id.btn_next);
        ForgetNextActivity step = follow(forget, ForgetNextActivity.class);
        fill(step, R.id.et_pwd, "654321", R.id.et_ensure_pwd, "654321");
        click(step, R.id.btn_finish);
        // No toast text is asserted here; the test waits instead for the progress dialog shown on
        // submit to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // No activity was started and b still logs in with its old password, so the mismatched
        // code changed nothing.
        assertNull(next(step));
        assertEquals(200, loginCode(b, "123456"));
    }

    /**
     * idsAndTexts alternates view ids and texts; each id must name an EditText, and an odd count
     * fails on the missing text.
     */
    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** fills, clicks, and expects the screen's own check to toast at once */
    private static void check(Activity activity, int button, String toast, Object... idsAndTexts) {
        fill(activity, idsAndTexts);
        // The reset stops a toast left over from an earlier step from passing the assertion;
        // nothing runs the looper, so the toast must appear during the click.
        ShadowToast.reset();
        click(activity, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The next started intent is taken, its class is asserted, and that exact intent is opened so
     * its extras carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(cls, started(from, cls));
    }


    private static Fragment shown(MainNavigationActivity main) {
        // The main looper is idled first so that fragment transactions posted by a tab click have
        // been committed.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in navigation_frame that are not hidden count. assertNull fails if
            // two are visible, so the result is the one fragment shown, or null.
            if (f != null && f.getId() == R.id.navigation_frame && !f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Only the response code is returned (200 or 400 in these tests), so a password can be checked
     * without touching the app's stored user.
     */
    private static int loginCode(String phone, String password) throws Exception {
        return post("auth/login", "login", phone, "password", password).getInt("code");
    }
}
