/*
 * Supplies the pages of a tabbed pager. Position 0 is the slider-and-buttons fragment, and
 * positions 1 to 3 are the three list fragments. Each list fragment is built with an empty filter
 * argument, so it loads its whole database node. The caller fixes the number of tabs at
 * construction.
 */
package app.obretro.psda.samsul.arsippsda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned as is by getCount. getItem returns null for positions 4 and up, so the count has to
     * stay within the four cases handled below.
     */
    int mNumOfTabs;
    /**
     * Each field holds the instance most recently built for its tab, and getItem overwrites it on
     * every call for that position.
     */
    private TabFragment2 fr2;
    private TabFragment3 fr3;
    private TabFragment4 fr4;


    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
          super(fm);
          this.mNumOfTabs = NumOfTabs;
      }

      @Override
      public Fragment getItem(int position) {

          // Each list fragment reads its own key (edttext, edttext1, edttext2), so the key put in
          // each bundle must match the fragment it goes with.
          switch (position) {
              case 0:
                  return new TabFragment1();

              case 1:

                  Bundle bundle = new Bundle();
                  bundle.putString("edttext", "");
                  // set Fragmentclass Arguments
                  fr2 = new TabFragment2();
                  fr2.setArguments(bundle);


                  return fr2;

              case 2:
                  // Open TabFragment3.java
                  Bundle bundle1 = new Bundle();
                  bundle1.putString("edttext1", "");
                  // set Fragmentclass Arguments
                  fr3 = new TabFragment3();
                  fr3.setArguments(bundle1);


                  return fr3;
              case 3:
                  // Open TabFragment4.java
                  Bundle bundle2 = new Bundle();
                  bundle2.putString("edttext2", "");
                  // set Fragmentclass Arguments
                  fr4 = new TabFragment4();
                  fr4.setArguments(bundle2);


                  return fr4;
              default:
                  return null;
          }

      }

      @Override
      public int getCount() {
          return mNumOfTabs;
     }
}
