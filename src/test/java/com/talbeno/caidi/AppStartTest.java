/*
 * Robolectric tests that drive the app's launch. A local ShopServer, started once for the class,
 * serves a catalogue file. WelcomeActivity is built and the intent it starts next is checked;
 * MainActivity is then built from that intent, and each of its pager tabs is shown with its
 * visible text printed. Other tests remove the network to bring up the no-network dialog, or tear
 * WelcomeActivity down at once. MainLooper.settle() runs after each step so that posted work and
 * server replies have run before intents or views are checked.
 */
package com.talbeno.caidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import shopserver.ShopServer;

/**
 * The program's start as Android starts it: CaiDiApplication from the manifest, then the launcher
 * WelcomeActivity, which opens MainActivity and its four tabs. It prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Every test in the class shares this server. It is started once before them and stopped once
     * after.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The catalogue path is relative, so it resolves against the working directory and the
        // tests must run from the directory that holds stubs/.
        server = new ShopServer(ShopServer.DEFAULT_PORT, new File("stubs/shopserver/catalogue.json")).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startOpensMainWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CaiDiApplication);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print("Welcome", welcome.getWindow().getDecorView());
        // The looper is settled before the started intent is read, so any posted or delayed start
        // has already run. Otherwise getNextStartedActivity() could return null and the next line
        // would throw.
        MainLooper.settle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the captured intent, so it receives whatever WelcomeActivity
        // put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = findPager(main.getWindow().getDecorView());
        assertNotNull(pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int tab = 0; tab < 4; tab++) {
            pager.setCurrentItem(tab, false);
            MainLooper.settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // ViewPager also keeps neighbouring pages as children. The child whose left edge
                // equals the pager's scroll offset is the page on screen: with tab 2 selected and
                // pages 400 px wide, scrollX is 800 and only that page has left 800.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    print("Main, tab " + pager.getAdapter().getPageTitle(tab), pager.getChildAt(i));
                }
            }
        }
    }

    @Test
    public void noNetworkDialogOffersSettingsOrMain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the welcome screen shows the dialog that the next lines look up.
        shadowOf(cm).setActiveNetworkInfo(null);

        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View dialog = later.getWindow().getDecorView().findViewById(R.id.bu_cancel);
        assertNotNull("the no-network dialog shows", dialog);
        dialog.performClick();
        MainLooper.settle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());

        // A new WelcomeActivity is built because the first one has already moved on. The null
        // network set above still holds, so this one shows the dialog again.
        WelcomeActivity settings = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settings.getWindow().getDecorView().findViewById(R.id.bu_confirm).performClick();
        MainLooper.settle();
        assertEquals("android.settings.SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void leavingTheWelcomeScreenAtOnceOpensNoMainScreen() {
        // setup() takes the activity through resume. Tearing it down straight away checks that its
        // pending move to MainActivity is dropped when the screen goes.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.pause().stop().destroy();
        MainLooper.settle();
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }


    /**
     * Searches the view tree depth first and returns the first ViewPager it finds, or null when
     * there is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }

    private static void print(String screen, View view) {
        // Settles first so that text filled in by replies or posted work is in the views before
        // they are read.
        MainLooper.settle();
        StringBuilder text = new StringBuilder();
        collect(view, text);
        System.out.println("== " + screen + " ==" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not shown stops the walk for its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
