/*
 * Robolectric tests drive the login screen and the screens it leads to through their real views,
 * seeding and reading server.db to set up and check each case. Small static helpers type into
 * fields, click by id, fetch the SMS code the server recorded for a number, confirm the latest
 * dialog and add user rows. smsLogin and accountLogin chain these helpers in the order the screen
 * needs. Each test builds fresh activities, then asserts on toasts, dialog texts, started intents,
 * result codes and the user state read through UserDataUtil.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miremex.ShopTestBase;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.meiyahaitao.android.R;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.ui.jd.user_center.ReSetPassWordActivity;
import com.miremex.ui.usercenter.login.UserLoginActivity;
import com.miremex.ui.usercenter.mobilecomplete.UserMobileCompleteActivity;
import com.miremex.ui.usercenter.register.UserRegisterActivity;
import com.miremex.util.UserDataUtil;
import com.miremex.view.EditText.EditTextWithClearBn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H4 login (SMS, account, OAuth) and where it leads: H5 register / complete nickname, H6 bind mobile, H7 complete profile, H14 reset password, M9 legacy dialog. */
public class LoginTest extends ShopTestBase {


    /**
     * Casts to EditTextWithClearBn, so it only suits fields of that type; the plain EditText
     * fields on the reset and legacy dialog screens are set directly in the tests instead.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditTextWithClearBn) screen.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener synchronously on the test thread, so any
     * validation toast can be checked on the very next line.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Only valid after the code button was tapped for this number. waitFor is given the check that
     * a captchas entry keyed by the mobile exists, and the code is then read from that same entry,
     * so the typed code is the one the server recorded.
     */
    private static String codeFor(String mobile) throws Exception {
        waitFor(() -> server.db.getJSONObject("captchas").containsKey(mobile));
        return server.db.getJSONObject("captchas").getString(mobile);
    }

    /**
     * Expects the latest dialog to be a support AlertDialog. Idling the main looper after the
     * positive click runs anything the click queued, so its effects are in place before the next
     * assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the texts in the most recent dialog's view tree; tests look for one message
     * anywhere in this list rather than at a fixed position.
     */
    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Scans the users array in order and returns the first row whose field, read as a string,
     * equals value, or null when no row matches. Because getString stringifies, user("iUserID",
     * "91") matches the int 91 stored by addUser. Calling equals on value keeps rows that lack the
     * field from throwing.
     */
    private static JSONObject user(String key, String value) {
        for (Object o : server.db.getJSONArray("users")) {
            if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Appends a row with the fields the screens read; email and head image are empty and rank is
     * 1. An empty nickname or mobile is what sends a login down the completion or binding branches
     * tested below.
     */
    private static void addUser(int id, String name, String password, String nickname, String mobile) {
        JSONObject u = new JSONObject();
        u.put("iUserID", id);
        u.put("strUserName", name);
        u.put("password", password);
        u.put("strNickname", nickname);
        u.put("strEmail", "");
        u.put("strMobile", mobile);
        u.put("HeadImage", "");
        u.put("iUserRank", 1);
        server.db.getJSONArray("users").add(u);
    }

    /**
     * setup takes the activity through create, start and resume, so its views and listeners exist
     * before anything is typed.
     */
    private static UserLoginActivity loginScreen() {
        return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    /**
     * Order matters: the number is typed before the code request, and the code can only be fetched
     * after that request. The direct-login button is checked to be enabled once both fields hold
     * values, before it is clicked.
     */
    private static void smsLogin(UserLoginActivity login, String mobile) throws Exception {
        type(login, R.id.mobile_et_userlogin, mobile);
        click(login, R.id.getcode_bn_userlogin);
        type(login, R.id.code_et_userlogin, codeFor(mobile));
        assertTrue(login.findViewById(R.id.zhijielogin_bn_userlogin).isEnabled());
        click(login, R.id.zhijielogin_bn_userlogin);
    }

    /**
     * The first click switches the screen to account mode; the account and password fields are
     * filled only after it, and the login button is clicked last.
     */
    private static void accountLogin(UserLoginActivity login, String account, String password) {
        click(login, R.id.zhanghaodenglu_layout_userlogin);
        type(login, R.id.multiaccount_et_userlogin, account);
        type(login, R.id.password_et_userlogin, password);
        click(login, R.id.zhanghaologin_bn_userlogin);
    }

    @Test
    public void smsLoginWithTheCodeTheServerSentLogsIn() throws Exception {
        final UserLoginActivity login = loginScreen();
        smsLogin(login, "13800000000");
        // At this point the latest toast is still the one from the code request; the success toast
        // is read only after the screen finishes.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // UserDataUtil is obtained for the app context; its login flag and the seeded nickname
        // show that the server's user was stored locally.
        UserDataUtil users = UserDataUtil.getInstance(context());
        assertTrue(users.isLogin());
        assertEquals("小明", users.getUserInfo().getStrNickname());
    }

    @Test
    public void theCodeButtonCountsDownBeforeItCanAskAgain() throws Exception {
        UserLoginActivity login = loginScreen();
        type(login, R.id.mobile_et_userlogin, "13800000000");
        click(login, R.id.getcode_bn_userlogin);
        TextView button = (TextView) login.findViewById(R.id.getcode_bn_userlogin);
        waitFor(() -> button.getText().toString().endsWith("秒后重新获取"));
        assertFalse(button.isEnabled());
        // Right after the tap the label shows 60. Idling the main looper for 61 seconds, one past
        // that count, lets the countdown run out and re-enables the button.
        assertEquals("60秒后重新获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void accountLoginWithTheRsaPasswordLogsIn() throws Exception {
        final UserLoginActivity login = loginScreen();
        accountLogin(login, "demo", "demo123");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", UserDataUtil.getInstance(context()).getUserID());
        assertTrue(UserDataUtil.getInstance(context()).isLogin());
    }

    @Test
    public void loginRefusesBadNumbersCodesPasswordsAndUnreachableOAuth() throws Exception {
        final UserLoginActivity login = loginScreen();
        // A five-digit number fails the local format check: the toast appears at once and no
        // captcha entry is created for it.
        type(login, R.id.mobile_et_userlogin, "12345");
        click(login, R.id.getcode_bn_userlogin);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.db.getJSONObject("captchas").containsKey("12345"));

        type(login, R.id.mobile_et_userlogin, "13800000000");
        // A code that is not the server's must surface as an error dialog rather than a toast, so
        // the check waits for an AlertDialog carrying that text.
        type(login, R.id.code_et_userlogin, "000000x");
        click(login, R.id.zhijielogin_bn_userlogin);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogTexts().contains("验证码错误"));

        // The same screen is reused: a wrong password for the seeded demo account yields a
        // password error dialog.
        accountLogin(login, "demo", "wrong1");
        waitFor(() -> dialogTexts().contains("密码错误"));

        // The QQ path cannot reach its service in this test, so only the network toast appears.
        // The screen must stay open and no user may be stored.
        click(login, R.id.qq_ivbn_userlogin);
        waitFor(() -> "貌似网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserDataUtil.getInstance(context()).isLogin());
    }

    @Test
    public void loginLeadsToRegisterCompleteOrBindWhereTheAccountLacksIt() throws Exception {
        // an unknown number: register with it
        UserLoginActivity login = loginScreen();
        // 13700000000 has no row, so the SMS login starts the register screen and passes the
        // number in the moblieNum extra.
        smsLogin(login, "13700000000");
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000000", next.getStringExtra("moblieNum"));

        // a number without a nickname: complete the nickname (H5 completion mode)
        addUser(91, "13600000000", "", "", "13600000000");
        // User 91 has a mobile but an empty nickname, so logging in with it opens the register
        // screen in completion mode, with its completion title shown and the mobile field locked.
        final UserLoginActivity login2 = loginScreen();
        smsLogin(login2, "13600000000");
        waitFor(() -> shadowOf(login2).peekNextStartedActivity() != null);
        UserRegisterActivity complete = follow(login2);
        assertTrue(texts(complete.getWindow().getDecorView()).contains("完善资料"));
        assertFalse(((EditTextWithClearBn) complete.findViewById(R.id.mobile_et_userregister)).getEditText().isEnabled());
        type(complete, R.id.nickname_et_userregister, "阿花");
        type(complete, R.id.password_et_userregister, "pass99");
        click(complete, R.id.submit_bn_userregister);
        waitFor(complete::isFinishing);
        // The nickname and password submitted on the completion screen are written onto row 91.
        assertEquals("阿花", user("iUserID", "91").getString("strNickname"));
        assertEquals("pass99", user("iUserID", "91").getString("password"));

        // an account with a nickname but no mobile: the bind tip leads to binding
        addUser(92, "nomobile", "np1234", "阿强", "");
        // User 92 has a nickname but no mobile. Account login then shows a dialog offering to
        // bind, and confirming it opens mobile binding for user id 92.
        final UserLoginActivity login3 = loginScreen();
        accountLogin(login3, "nomobile", "np1234");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogTexts().contains("立即绑定"));
        confirm();
        next = shadowOf(login3).getNextStartedActivity();
        assertEquals(UserMobileCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("92", next.getStringExtra("userID"));

        // no nickname and no mobile: complete the profile
        addUser(93, "bare", "bare12", "", "");
        // User 93 lacks both a nickname and a mobile, so the profile-completion screen opens with
        // the username extra, and the user is not yet marked logged in.
        final UserLoginActivity login4 = loginScreen();
        accountLogin(login4, "bare", "bare12");
        waitFor(() -> shadowOf(login4).peekNextStartedActivity() != null);
        next = shadowOf(login4).getNextStartedActivity();
        assertEquals(UserDataCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bare", next.getStringExtra("username"));
        assertFalse(UserDataUtil.getInstance(context()).isLogin());
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheUserAndLogsIn() throws Exception {
        UserLoginActivity login = loginScreen();
        click(login, R.id.register_tvbn_userlogin);
        final UserRegisterActivity register = follow(login);
        // Register checks the number format locally before requesting a code, as the login screen
        // does.
        type(register, R.id.mobile_et_userregister, "123");
        click(register, R.id.getcode_bn_userregister);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.mobile_et_userregister, "13700000001");
        click(register, R.id.getcode_bn_userregister);
        type(register, R.id.code_et_userregister, codeFor("13700000001"));
        type(register, R.id.nickname_et_userregister, "新人");
        // Submit stays disabled while mobile, code and nickname are filled, and it turns enabled
        // once a password is typed.
        assertFalse(register.findViewById(R.id.submit_bn_userregister).isEnabled());
        type(register, R.id.password_et_userregister, "abc123");
        assertTrue(register.findViewById(R.id.submit_bn_userregister).isEnabled());
        click(register, R.id.submit_bn_userregister);
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The created row is found by mobile. Its iUserID must match the id UserDataUtil now
        // holds, which shows the new user was logged in.
        JSONObject created = user("strMobile", "13700000001");
        assertEquals("新人", created.getString("strNickname"));
        assertEquals("abc123", created.getString("password"));
        assertEquals(created.getString("iUserID"), UserDataUtil.getInstance(context()).getUserID());
        // back on the login screen the registration ends the login and flags the new user
        shadowOf(login).receiveResult(new Intent(login, UserRegisterActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertTrue(UserDataUtil.getInstance(context()).isNewRegist());
    }

    @Test
    public void bindingAMobileStoresItOnTheServerAndCancelReportsCanceled() throws Exception {
        // User 94 has no mobile; the same intent with its userID extra is reused for the cancel
        // case at the end.
        addUser(94, "tobind", "tb1234", "阿东", "");
        Intent intent = new Intent(context(), UserMobileCompleteActivity.class).putExtra("userID", "94");
        final UserMobileCompleteActivity bind = Robolectric.buildActivity(UserMobileCompleteActivity.class, intent).setup().get();
        // A seven-digit number is refused locally with the format toast.
        type(bind, R.id.mobile_et_usermobile, "1350000");
        click(bind, R.id.getcode_bn_usermobile);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.mobile_et_usermobile, "13500000000");
        click(bind, R.id.getcode_bn_usermobile);
        type(bind, R.id.code_et_usermobile, codeFor("13500000000"));
        click(bind, R.id.submit_bn_usermobile);
        // By the time the success dialog shows, no MyProgressDialogA5Style among the dialogs shown
        // so far may still be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialogTexts().contains("手机号绑定成功！"));
        for (Object shown : ShadowDialog.getShownDialogs()) {
            assertFalse("the progress dialog is gone", shown instanceof MyProgressDialogA5Style && ((MyProgressDialogA5Style) shown).isShowing());
        }
        // Confirming the success dialog finishes the screen with RESULT_OK. The mobile is then
        // stored on row 94 and the user counts as logged in.
        confirm();
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13500000000", user("iUserID", "94").getString("strMobile"));
        assertTrue(UserDataUtil.getInstance(context()).isLogin());

        // A fresh bind screen closed through its right button ends with RESULT_CANCELED.
        UserMobileCompleteActivity cancel = Robolectric.buildActivity(UserMobileCompleteActivity.class, intent).setup().get();
        cancel.clickRightbn();
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }

    @Test
    public void completingTheProfileChecksNicknameAndEmailThenStoresThem() throws Exception {
        addUser(95, "oauthuser", "x", "", "");
        Intent intent = new Intent(context(), UserDataCompleteActivity.class).putExtra("username", "oauthuser");
        final UserDataCompleteActivity complete = Robolectric.buildActivity(UserDataCompleteActivity.class, intent).setup().get();
        // UserDataUtil is given user 95's id and name before the first submit, and the completed
        // fields are later checked on row 95.
        UserDataUtil.getInstance(context()).setUserInfo(com.alibaba.fastjson.JSON.parseObject(
                "{\"UserID\":\"95\",\"UserName\":\"oauthuser\"}", com.miremex.ui.usercenter.bean.UserInfoModel.class));
        // Checks run in order. A one-character nickname triggers the nickname warning even with a
        // valid email, then a malformed email triggers the email warning. A nickname already held
        // by the seeded user is refused in a dialog, which needs waitFor.
        type(complete, R.id.nickname_et_userupdate, "a");
        type(complete, R.id.email_et_userupdate, "a@example.com");
        click(complete, R.id.submit_bn_userupdate);
        assertEquals(complete.getString(R.string.nicknamewarn), ShadowToast.getTextOfLatestToast());
        type(complete, R.id.nickname_et_userupdate, "小明");
        type(complete, R.id.email_et_userupdate, "not-an-email");
        click(complete, R.id.submit_bn_userupdate);
        assertEquals(complete.getString(R.string.emailwarn), ShadowToast.getTextOfLatestToast());
        type(complete, R.id.email_et_userupdate, "ou@example.com");
        click(complete, R.id.submit_bn_userupdate);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && dialogTexts().contains(complete.getString(R.string.nicknameexist)));
        type(complete, R.id.nickname_et_userupdate, "小欧");
        click(complete, R.id.submit_bn_userupdate);
        waitFor(complete::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        // Both the new nickname and the email land on row 95, and the screen finishes with
        // RESULT_OK.
        assertEquals("小欧", user("iUserID", "95").getString("strNickname"));
        assertEquals("ou@example.com", user("iUserID", "95").getString("strEmail"));
        assertTrue(UserDataUtil.getInstance(context()).isLogin());
    }

    @Test
    public void resetPasswordMailsTheAccountsAddress() throws Exception {
        UserLoginActivity login = loginScreen();
        click(login, R.id.zhanghaodenglu_layout_userlogin);
        click(login, R.id.forget_tvbn_userlogin);
        ReSetPassWordActivity reset = follow(login);
        EditText account = (EditText) reset.findViewById(R.id.account_et_re_set_pass_word);
        // An empty account gives an immediate toast, while an unknown account gets its toast only
        // after waitFor. For demo, a dialog names the stored email the reset was sent to.
        click(reset, R.id.submit_bn_re_set_pass_word);
        assertEquals("请输入用户名或邮箱", ShadowToast.getTextOfLatestToast());
        account.setText("nobody");
        click(reset, R.id.submit_bn_re_set_pass_word);
        waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        account.setText("demo");
        click(reset, R.id.submit_bn_re_set_pass_word);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && dialogTexts().contains("重置密码邮件已发送至demo@example.com，请查收"));
    }

    @Test
    public void legacyLoginDialogChecksItsFieldsAndLogsInWithTheAccount() throws Exception {
        final LoginDialogActivity dialog = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        EditText name = (EditText) dialog.findViewById(R.id.username_logindialog);
        EditText password = (EditText) dialog.findViewById(R.id.password_logindialog);
        // Fields are checked in order, name then password, and each missing one gives an immediate
        // toast.
        click(dialog, R.id.rightbutton_logindialog);
        assertEquals("请输入用户名或邮箱", ShadowToast.getTextOfLatestToast());
        name.setText("demo");
        click(dialog, R.id.rightbutton_logindialog);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password and then the QQ button each end in a toast that needs waitFor, and
        // neither closes the dialog.
        password.setText("nope");
        click(dialog, R.id.rightbutton_logindialog);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(dialog, R.id.qqlogin_iv_logindialog);
        waitFor(() -> "未登录，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isFinishing());
        // With demo's real password the dialog finishes with RESULT_OK and user 1 is logged in.
        // The forget button still starts the reset screen afterwards.
        password.setText("demo123");
        click(dialog, R.id.rightbutton_logindialog);
        waitFor(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(UserDataUtil.getInstance(context()).isLogin());
        assertEquals("1", UserDataUtil.getInstance(context()).getUserID());
        click(dialog, R.id.forgetpassword_bn_logindialog);
        assertEquals(ReSetPassWordActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
