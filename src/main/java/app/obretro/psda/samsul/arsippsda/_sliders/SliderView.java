package app.obretro.psda.samsul.arsippsda._sliders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager of the Home tab's image slider whose page change animation lasts a set time.
 */
public class SliderView extends ViewPager {

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes every animated page change last durationMillis. ViewPager keeps its Scroller private,
     * so it is replaced by reflection.
     */
    public void setDurationScroll(final int durationMillis) {
        try {
            // The field name is tied to ViewPager's internals. If the field is absent, the lookup
            // throws, and the method fails with IllegalStateException.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration ViewPager passes is ignored, so even a move over a short
                    // distance takes durationMillis.
                    super.startScroll(startX, startY, dx, dy, durationMillis);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
