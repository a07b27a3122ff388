/*
 * Keeps a row of dot views in step with a SliderView. setPageCount must come before show(), which
 * rebuilds the dots, marks the current page, then registers this listener for later page changes.
 * Selection is shown only through each dot's selected state, so the dot drawable shows a
 * difference only if it varies by that state.
 */
package app.obretro.psda.samsul.arsippsda._sliders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The slider's page dots: one per page in the container, the dot of the page shown selected.
 */
public class SliderIndicator extends ViewPager.SimpleOnPageChangeListener {

    private final Context context;
    private final LinearLayout container;
    private final SliderView sliderView;
    private final int drawableRes;
    /**
     * Stays 0 until setPageCount is called, and show() then adds no dots.
     */
    private int pageCount;

    public SliderIndicator(Context context, LinearLayout container, SliderView sliderView, int drawableRes) {
        this.context = context;
        this.container = container;
        this.sliderView = sliderView;
        this.drawableRes = drawableRes;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void show() {
        // Clears dots from an earlier show() so they are not doubled.
        container.removeAllViews();
        // 4 dp in pixels; at density 2.0 that is 8 px on each side of every dot.
        int margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(drawableRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            container.addView(dot, params);
        }
        // The pager fires no onPageSelected for the page it already shows, so the first dot state
        // is set by hand here.
        onPageSelected(sliderView.getCurrentItem());
        sliderView.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        // Walks the container's children rather than pageCount; a position with no dot leaves
        // every dot unselected.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == position);
        }
    }
}
