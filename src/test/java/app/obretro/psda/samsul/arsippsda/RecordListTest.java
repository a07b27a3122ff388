/*
 * Checks what each tab's list fragment shows: only its own kind's records, the row format, and the
 * filter by code passed as a fragment argument. The filtered helper shows a fragment in place of
 * the main screen's content and lays its list out so the rows are bound.
 */
package app.obretro.psda.samsul.arsippsda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordListTest {

    @Before
    public void setUp() {
        Records.clear();
    }

    /** Shows fragment, made with the filter argument, in place of MainActivity's content. */
    private static RecyclerView filtered(Fragment fragment, String argument, String code, int listId) {
        Bundle bundle = new Bundle();
        bundle.putString(argument, code);
        fragment.setArguments(bundle);
        MainActivity activity = Records.mainOnTab(0);
        // commitNow attaches the fragment at once, so its view exists before getView() is read
        // below.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        Records.idle();
        return Records.layout((RecyclerView) fragment.getView().findViewById(listId));
    }

    @Test
    public void eachTabListsItsStoredRecords() {
        // Two tu records, one op and one dalguna; tab 1 must list exactly the two tu records.
        Records.put("tu", "a1", "K1", "surat masuk", "null");
        Records.put("tu", "a2", "K2", "arsip", "null");
        Records.put("op", "o1", "K3", "op", "null");
        Records.put("dalguna", "d1", "K4", "dalguna", "null");
        MainActivity activity = Records.mainOnTab(1);
        RecyclerView list = Records.list(activity, R.id.rvNoteList2);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("K1 - SURAT MASUK", Records.text(row, R.id.tvTitle));
        assertEquals("Uraian a1", Records.text(row, R.id.tvContent));
        // Month, "/", then the year's last two characters: "05" and "2018" give "05/18".
        assertEquals("05/18", Records.text(row, R.id.txtPhoneType));

        ProgressDialog syncing = null;
        // Finds the "Syncing.." progress dialog among the shown dialogs; it must be closed once
        // the data has arrived.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Syncing..".equals(shadowOf((ProgressDialog) dialog).getMessage())) {
                syncing = (ProgressDialog) dialog;
            }
        }
        assertFalse(syncing.isShowing());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Paging to Dalguna loads its list; the OP list also has its record, since ViewPager by
        // default keeps the page next to the current one.
        Records.idle();
        assertEquals("K4 - DALGUNA", Records.text(Records.list(activity, R.id.rvNoteList4).getChildAt(0), R.id.tvTitle));
        assertEquals(1, Records.list(activity, R.id.rvNoteList3).getAdapter().getItemCount());
    }

    @Test
    public void rowKeepsLongTitlesAndShortYearsWhole() {
        Records.put("tu", "a1", "K-2018-001", "permohonan izin", "null");
        // A year shorter than two characters is shown whole: "9" gives "05/9".
        FirebaseDatabase.getInstance().getReference().child("tu/a1/tahun").setValue("9");
        View row = Records.list(Records.mainOnTab(1), R.id.rvNoteList2).getChildAt(0);
        assertEquals("K-2018-001 - PERMOHONAN IZIN", Records.text(row, R.id.tvTitle));
        assertEquals("05/9", Records.text(row, R.id.txtPhoneType));
    }

    @Test
    public void argumentListsOnlyRecordsWithThatCode() {
        Records.put("dalguna", "d1", "K1", "satu", "null");
        Records.put("dalguna", "d2", "K2", "dua", "null");
        Records.put("dalguna", "d3", "K1", "tiga", "null");
        // Only d1 and d3 carry K1, in stored order, so the second row is d3's "K1 - TIGA".
        RecyclerView list = filtered(new TabFragment4(), "edttext2", "K1", R.id.rvNoteList4);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("K1 - TIGA", Records.text(list.getChildAt(1), R.id.tvTitle));
    }

    @Test
    public void codeThatMatchesNothingListsNothing() {
        Records.put("tu", "a1", "K1", "satu", "null");
        TabFragment2 fragment = new TabFragment2();
        RecyclerView list = filtered(fragment, "edttext", "K9", R.id.rvNoteList2);
        assertEquals(0, list.getAdapter().getItemCount());
        // Reloading with "K1" fills dataset with the one match and mDatakey with its key a1.
        fragment.loaddata("K1");
        Records.idle();
        assertEquals(1, fragment.dataset.size());
        assertTrue(fragment.mDatakey.contains("a1"));
    }
}
