/*
 * Drives the account screens through Robolectric the way a user would, typing into fields and
 * tapping views, and checks both what the screens show and what the application's DataRepository
 * holds afterwards. Each test gets its own ShopServer loaded from the catalogue file. Every
 * activity started through start is recorded, so tearDown can close it before the server stops.
 * login and next build on start, which builds, sets up and records a screen. type, tap and text
 * reach their views through view, which fails the test with the missing view's resource name.
 */
package com.talbeno.caidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.MainLooper;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.BindService;
import com.talbeno.caidi.data.BindTagService;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.addressInfo.AddressInfoActivity;
import com.talbeno.caidi.ui.changePassword.ChangePasswordActivity;
import com.talbeno.caidi.ui.forgetPassword.ForgetPasswordActivity;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.registered.RegisteredActivity;
import com.talbeno.caidi.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * The account jobs as a user does them on the screens, in the order a user meets them, against a fresh
 * ShopServer stand-in for each test (on the port of the app's main_address).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The seed account, which logs in successfully on a newly started server in the tests below.
     */
    private static final String MOBILE = "13800000000";
    private static final String PASSWORD = "123456";

    private ShopServer server;
    private DataRepository repo;
    /**
     * Every controller built by start, so tearDown can pause, stop and destroy each screen even
     * when a test fails partway through.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server for each test means a password changed or an account registered in one test
        // is gone by the next.
        server = new ShopServer(ShopServer.DEFAULT_PORT, new File("stubs/shopserver/catalogue.json")).start();
        // The repository comes from the application's component; the tests read session state such
        // as the token and the user through it.
        repo = CaiDiApplication.get(RuntimeEnvironment.getApplication()).getComponent().dataManager();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Screens are closed before the server stops, in the lifecycle order Android uses.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void loginSavesTheSessionAndClosesTheScreen() {
        LoginActivity login = login(MOBILE, "654321");
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", repo.getToken());

        // The failed attempt left this screen open, so only the password is retyped before the
        // second tap.
        type(login, R.id.et_password, PASSWORD);
        tap(login, R.id.bu_login);
        assertFalse(repo.getToken().isEmpty());
        // toBlocking().first() waits for the first value the observable emits, so the profile has
        // been loaded before it is checked.
        User user = repo.getUser(false).toBlocking().first();
        assertEquals(MOBILE, user.contact().phoneNum1());
        assertEquals("西湖区文三路1号", user.shippingAddress());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginBindsThisDevicesPushIdAndTags() {
        login(MOBILE, PASSWORD);
        // the push stand-in registered the device at the application's start; the login sent its id
        String regId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // The ID must be non-empty before the comparison; otherwise an empty ID on both sides
        // would pass.
        assertFalse(regId.isEmpty());
        assertEquals(regId, server.registrationId(MOBILE));
        // the last service the login started binds the tags, run as Android runs it
        List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The tag binding is the last service the login starts, so the test takes the final intent
        // and checks its class before running it.
        Intent tags = services.get(services.size() - 1);
        assertEquals(BindTagService.class.getName(), tags.getComponent().getClassName());
        // Runs the service with that same intent: create, then startCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(BindTagService.class, tags).create().startCommand(0, 1);
        MainLooper.settle();
        assertTrue(repo.isTagBound());
    }

    @Test
    public void theBindServiceRestartedWithoutItsIntentStopsItself() {
        login(MOBILE, PASSWORD);
        // Android restarts a sticky service after its process was killed with a null intent
        BindService bind = Robolectric.buildService(BindService.class).create().get();
        // Called directly so the intent can be null; the check is that the service then stops
        // itself.
        bind.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(bind).isStoppedBySelf());
    }

    @Test
    public void registrationCreatesAnAccountThatLogsIn() {
        // A different mobile from the seed account, so registration has to create a new account.
        String mobile = "13900000001";
        LoginActivity login = start(LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        RegisteredActivity reg = next(login, R.id.tv_registered);
        // Opening the city picker and confirming it at once keeps the picker's initial choice,
        // which is the province, city and district checked next.
        tap(reg, R.id.tv_city);
        tap(reg, R.id.btnSubmit);
        assertEquals("浙江省杭州市上城区", text(reg, R.id.tv_city));
        type(reg, R.id.et_username, mobile);
        tap(reg, R.id.bu_validate);
        // The server keeps the code it sent for each mobile, so the test reads it back from there.
        assertNotNull("the server sent an SMS code", server.smsCode(mobile));
        type(reg, R.id.et_code, server.smsCode(mobile));
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password2, "abc123");
        tap(reg, R.id.bu_reg);
        assertEquals("注册成功,去哪儿?", text(reg, R.id.title));
        // Cancel on the success dialog ends registration, so the next login starts from a new
        // LoginActivity.
        tap(reg, R.id.bu_cancel);
        assertTrue(reg.isFinishing());

        // the new shop has no address yet: logging in offers to fill in the shop's info
        LoginActivity again = login(mobile, "abc123");
        assertFalse(repo.getToken().isEmpty());
        Location place = repo.getUser(false).toBlocking().first().location();
        // The location chosen at registration comes back in the profile as the picker's three
        // parts.
        assertEquals("浙江省杭州市上城区", place.province() + place.city() + place.district());
        assertEquals("登录成功,去哪儿?", text(again, R.id.title));
        tap(again, R.id.bu_confirm);
        Intent info = shadowOf(again).getNextStartedActivity();
        assertEquals(AddressInfoActivity.class.getName(), info.getComponent().getClassName());
        // getLongExtra falls back to -1, so a missing extra fails these checks unless the
        // repository also held -1.
        assertEquals(repo.getCustomerId(), info.getLongExtra("userId", -1));
        assertEquals(repo.getFranchiseeId(), info.getLongExtra("franchiseeId", -1));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = start(LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        ForgetPasswordActivity forget = next(login, R.id.tv_forgetpassword);
        type(forget, R.id.et_username, MOBILE);
        tap(forget, R.id.bu_validate);
        type(forget, R.id.et_code, server.smsCode(MOBILE));
        type(forget, R.id.et_password, "new456");
        type(forget, R.id.et_password2, "new456");
        tap(forget, R.id.bu_reg);
        assertEquals("密码已重置", toast());

        // After the reset the old password is refused and the token stays empty; logging in with
        // the new one then stores a token.
        login(MOBILE, PASSWORD);
        assertEquals("", repo.getToken());
        LoginActivity again = login(MOBILE, "new456");
        assertFalse(repo.getToken().isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void changedPasswordKeepsTheSessionAndIsTheNewLogin() {
        login(MOBILE, PASSWORD);
        SettingActivity setting = start(SettingActivity.newIntent(RuntimeEnvironment.getApplication()));
        ChangePasswordActivity change = next(setting, R.id.tv_test1);
        type(change, R.id.et_old, PASSWORD);
        type(change, R.id.et_password, "new789");
        type(change, R.id.et_password2, "new789");
        tap(change, R.id.bu_reg);
        assertEquals("密码修改成功", toast());
        // the app logged in again with the new password: its token passes
        assertFalse(repo.getMessages().toBlocking().single().isEmpty());
    }

    @Test
    public void shopInfoIsSavedOnTheServerAndInTheProfile() {
        login(MOBILE, PASSWORD);
        AddressInfoActivity info = start(AddressInfoActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(info, R.id.et_name, "东湖菜店");
        type(info, R.id.et_cname, "王五");
        type(info, R.id.et_address2, "东湖路8号");
        tap(info, R.id.bu_reg);
        assertEquals("保存成功", toast());
        assertTrue(info.isFinishing());
        // the profile is read back from the server after the save
        User user = repo.getUser(false).toBlocking().first();
        assertEquals("东湖菜店", user.customerName());
        assertEquals("东湖路8号", user.shippingAddress());
        assertEquals("王五", user.contact().contactName());
    }

    @Test
    public void messageListShowsTheServersMessages() {
        login(MOBILE, PASSWORD);
        MessageActivity messages = start(MessageActivity.createIntent(RuntimeEnvironment.getApplication()));
        MainLooper.settle();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_view);
        // The adapter count is compared with a fresh fetch of the same messages, and the first
        // row's text with the welcome message the server holds.
        assertEquals(repo.getMessages().toBlocking().single().size(), list.getAdapter().getItemCount());
        assertEquals("欢迎使用菜递", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText());
    }

    @Test
    public void logoutClearsTheSession() {
        login(MOBILE, PASSWORD);
        SettingActivity setting = start(SettingActivity.newIntent(RuntimeEnvironment.getApplication()));
        // tv_test5 opens a confirmation dialog whose title and confirm button are found through
        // the window's decor view.
        tap(setting, R.id.tv_test5);
        assertEquals("是否退出登录?", text(setting, R.id.title));
        tap(setting, R.id.bu_confirm);
        assertEquals("", repo.getToken());
        assertNull(repo.getUser(false).toBlocking().first());
        assertTrue(setting.isFinishing());
    }

    /** Logs in on LoginActivity as the user does: types the mobile and password and taps the button. */
    private LoginActivity login(String mobile, String password) {
        // Each call starts a new LoginActivity, so a failed attempt leaves the earlier screen open
        // and recorded for tearDown.
        LoginActivity login = start(LoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        tap(login, R.id.bu_login);
        return login;
    }

    private <T extends Activity> T start(Intent intent) {
        // setup takes the screen through create, start and resume so it is visible and can be
        // tapped; the class comes from the intent's component.
        ActivityController<T> controller = Robolectric.<T>buildActivity(activityClass(intent), intent).setup();
        // Recorded before settling, so tearDown still closes the screen if settling throws.
        started.add(controller);
        MainLooper.settle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> activityClass(Intent intent) {
        try {
            // The cast is unchecked: T is whatever the caller expects, and a different class shows
            // up as a ClassCastException where the result is used.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so the test fails without the helper
            // having to declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Taps a view that opens the next screen, and starts that screen. */
    private <T extends Activity> T next(Activity from, int id) {
        tap(from, id);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call takes
        // the oldest start request that has not yet been taken.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        // performClick returns false when no click listener is set, so a view that cannot be
        // tapped fails the test here.
        assertTrue(view(activity, id).performClick());
        // Settling after each tap lets the work the tap started run before the next step looks at
        // the screen.
        MainLooper.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** A view of the screen or of a dialog or picker shown on it. */
    private static View view(Activity activity, int id) {
        // Searches the whole window from its decor view, not only the content view.
        View view = activity.getWindow().getDecorView().findViewById(id);
        // On failure the message names the missing view by its resource entry name instead of its
        // number.
        assertNotNull("the screen shows view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise it reads the text view
        // toast_content inside the toast's view, so it expects toasts built with that layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
    }

}
