/*
 * Keeps a four-tab strip and a fragment pager in step in both directions and starts AddActivity
 * from the floating button. The pager's page count is read from the tab strip, so the tabs must be
 * added before the adapter is made. The button reads the pager's current page only when it is
 * clicked, and uses it as an index into KEYS to pick the record kind sent to the form.
 */
package app.obretro.psda.samsul.arsippsda;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: the tabs Home, TU, OP and Dalguna over the pager, and the add control, which opens
 * AddActivity in add mode for the kind of the tab shown ("tu" on Home).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Indexed by pager position, so it needs exactly one entry per tab, in tab order; a fifth tab
     * without a fifth entry would make the button throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] KEYS = {"tu", "tu", "op", "dalguna"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("TU"));
        tabLayout.addTab(tabLayout.newTab().setText("OP"));
        tabLayout.addTab(tabLayout.newTab().setText("Dalguna"));

        final ViewPager viewPager = findViewById(R.id.pager);
        // getTabCount() is 4 here only because the four addTab calls come first; made earlier, the
        // adapter would get 0 pages.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // One listener moves the tab selection on swipes, the other moves the pager on tab taps;
        // with only one, the two would drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddActivity.class);
                intent.putExtra("UpdateNoteId", "");
                // viewPager is final so this listener can capture it.
                intent.putExtra("key", KEYS[viewPager.getCurrentItem()]);
                startActivity(intent);
            }
        });
    }
}
