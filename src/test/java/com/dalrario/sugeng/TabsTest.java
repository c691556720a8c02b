/*
 * Each test builds MainActivity through Robolectric's ActivityController and checks that the tab
 * strip and view pager stay in step. When logged out, tabs 1 and 2 lead to LoginActivity, and
 * backing out returns to tab 0. After login, the tabs move the pager. A double back press finishes
 * MainActivity together with a LoginActivity it started. The helpers click, follow, login and
 * waitUntil come from AppTestCase, and drag from LaunchTest.
 */
package com.dalrario.sugeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dalrario.sugeng.model.login.LoginActivity;
import com.framework.app.component.widget.HackyViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's three tabs, and leaving the app with two back presses. */
public class TabsTest extends AppTestCase {

    @Test
    public void loggedOutTheTabsAskForLoginAndComeBackToBorrow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AlphaTabsIndicator tabs = (AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator);
        HackyViewPager pager = (HackyViewPager) main.findViewById(R.id.mViewPager);
        assertEquals("借款", tabs.getTabView(0).getText().toString());
        assertEquals("还款", tabs.getTabView(1).getText().toString());
        assertEquals("我的", tabs.getTabView(2).getText().toString());

        // A drag from 80% to 20% of the pager's width must leave it on page 0 and start no
        // activity, so pages change only through the tabs.
        LaunchTest.drag(pager, 0.8f, 0.2f);
        assertEquals("the pager swiped", 0, pager.getCurrentItem());
        assertNull(shadowOf(main).getNextStartedActivity());

        for (int tab = 1; tab <= 2; tab++) {
            click(tabs.getTabView(tab));
            // Pausing and stopping main before following the login screen lets the later restart
            // run the same callbacks as a real return to it.
            controller.pause().stop();
            LoginActivity login = follow(main, LoginActivity.class);
            login.onBackPressed();
            assertTrue(login.isFinishing());
            // After login is backed out of, the restart must put the pager back on page 0 with tab
            // 0 selected. This is checked once for tab 1 and once for tab 2.
            controller.restart().start().resume();
            assertEquals(0, pager.getCurrentItem());
            assertTrue(tabs.getTabView(0).isSelected());
        }
    }

    @Test
    public void loggedInFromBorrowTheTabsShowTheirPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The screen turns: the new activity shows the pages the old one had.
        MainActivity main = controller.recreate().get();
        AlphaTabsIndicator tabs = (AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator);
        HackyViewPager pager = (HackyViewPager) main.findViewById(R.id.mViewPager);
        String mobile = login();
        TextView phone = (TextView) main.findViewById(R.id.txt_phone_num);
        // The mobile string must have at least seven characters: seven asterisks replace its first
        // seven, so 12345678901 is shown as *******8901.
        String masked = "*******" + mobile.substring(7);
        // The null check keeps the condition false, rather than throwing, while the phone view is
        // absent.
        waitUntil("the masked phone", () -> phone != null && masked.equals(phone.getText().toString()));

        click(tabs.getTabView(1));
        assertEquals(1, pager.getCurrentItem());
        click(tabs.getTabView(2));
        assertEquals(2, pager.getCurrentItem());
        // Only after tab 2 is shown must the phone number view be visible.
        assertTrue(phone.isShown());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void twoBackPressesCloseEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(2));
        LoginActivity login = follow(main, LoginActivity.class);

        // The first back press only shows the toast and keeps main alive. The second finishes
        // main, and the login screen it started from tab 2 must be finishing too.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }
}
