/*
 * Robolectric checks of the main screen. The first test moves between tabs and pages in both
 * directions and checks the intent the add button sends. The second checks the Home slider: its
 * dots follow the page, its scroll animation finishes within a bounded time, the Dalguna button
 * switches the main pager, and the slider still has pages after Home is shown again.
 */
package app.obretro.psda.samsul.arsippsda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import app.obretro.psda.samsul.arsippsda._sliders.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsAndPagerMoveTogetherAndAddOpensFormForTheTabShown() {
        MainActivity activity = Records.mainOnTab(0);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Dalguna", tabs.getTabAt(3).getText().toString());

        // Both directions: a tab tap moves the pager, and a pager move selects the tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        // Back to Home, whose KEYS entry is "tu".
        pager.setCurrentItem(0);
        activity.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("UpdateNoteId"));
        assertEquals("tu", intent.getStringExtra("key"));
    }

    @Test
    public void homeSliderDotsFollowPagesAndButtonsOpenTheLists() {
        MainActivity activity = Records.mainOnTab(0);
        SliderView slider = (SliderView) activity.findViewById(R.id.sliderView);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.pagesContainer);
        // Four slides and one dot per slide.
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        slider.setCurrentItem(2, true);
        // Idling runs the pager's queued callbacks, so onPageSelected has marked dot 2 before the
        // asserts.
        Records.idle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertTrue(!dots.getChildAt(0).isSelected());
        slider.setCurrentItem(3, true);
        // At 700 ms the animation to page 3 has not ended, and at 850 ms it has, landing on
        // scrollX = 3 * width. This pins the slider's set scroll duration between those two times.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(700));
        slider.computeScroll();
        assertTrue(slider.getScrollX() < 3 * slider.getWidth());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(150));
        slider.computeScroll();
        assertEquals(3 * slider.getWidth(), slider.getScrollX());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The Home page's Dalguna button switches the main pager to page 3.
        activity.findViewById(R.id.bdalguna).performClick();
        assertEquals(3, pager.getCurrentItem());

        // Starts on Dalguna and goes back to Home without animation; an explicit measure and
        // layout then show the slider has child pages again.
        activity = Records.mainOnTab(3);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0, false);
        Records.idle();
        slider = (SliderView) activity.findViewById(R.id.sliderView);
        slider.measure(0, 0);
        slider.layout(0, 0, 1000, 400);
        assertTrue(slider.getChildCount() > 0);
    }
}
