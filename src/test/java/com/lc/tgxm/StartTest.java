/*
 * Walks the first-run path. After its looper is advanced 2000 ms, the welcome screen starts the
 * guide. Finishing the guide stores the guide flag and starts the main tabs, whose first fragment
 * is the home page. A second welcome launch in the same test must then go straight to the main
 * tabs, which depends on the flag written earlier.
 */
package com.lc.tgxm;

import android.content.Intent;

import com.lc.tgxm.activity.GuideActivity;
import com.lc.tgxm.activity.MainNavigationActivity;
import com.lc.tgxm.activity.WelcomeActivity;
import com.lc.tgxm.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsGuideThenMainTabsWhichLaterLaunchesOpenDirectly() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // Advancing the clock lets the welcome screen's pending start run before next reads it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent guide = next(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = open(GuideActivity.class, guide);
        com.zcx.helper.pager.Guide pager = (com.zcx.helper.pager.Guide) guideActivity.findViewById(R.id.guide_guide_view);
        // Goes to page 2 and clicks the pager's last child; the guide flag must be set afterwards.
        pager.setCurrentItem(2);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(BaseApplication.BasePreferences.readIsGuide());
        Intent main = next(guideActivity);
        assertEquals(MainNavigationActivity.class.getName(), main.getComponent().getClassName());

        MainNavigationActivity tabs = open(MainNavigationActivity.class, main);
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        // Launched after the flag was stored, so this checks the path a returning user takes.
        WelcomeActivity again = open(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(MainNavigationActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
