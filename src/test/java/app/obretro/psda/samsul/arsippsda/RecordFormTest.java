/*
 * Drives AddActivity the way the main screen does: adding a record, editing one from a row tap,
 * mapping month names to codes, refusing a blank entry number, and the delete dialog from a row
 * long press. Each test first empties the database, so records never carry from one test to the
 * next. The helpers below build the form from the intent MainActivity started and read or write
 * the edit texts inside its TextInputLayouts.
 */
package app.obretro.psda.samsul.arsippsda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import app.obretro.psda.samsul.arsippsda.model.Dalguna;
import app.obretro.psda.samsul.arsippsda.model.Op;
import app.obretro.psda.samsul.arsippsda.model.Tu;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordFormTest {

    @Before
    public void setUp() {
        // Removes every stored record before each test.
        Records.clear();
    }

    /**
     * Idling lets the form's database reads finish before any field is checked.
     */
    private static AddActivity open(Intent intent) {
        AddActivity form = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        Records.idle();
        return form;
    }

    /**
     * The ids name TextInputLayouts, so the text goes to the EditText inside.
     */
    private static void type(AddActivity form, int field, String text) {
        ((TextInputLayout) form.findViewById(field)).getEditText().setText(text);
    }

    private static String field(AddActivity form, int field) {
        return ((TextInputLayout) form.findViewById(field)).getEditText().getText().toString();
    }

    @Test
    public void addControlSavesNewRecordAndReturnsToList() {
        // Tab 2 is OP, so the button sends key "op"; the title confirms the form is in add mode
        // for that kind.
        MainActivity main = Records.mainOnTab(2);
        main.findViewById(R.id.fab).performClick();
        AddActivity form = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Tambah Obretro OP", form.getTitle().toString());
        type(form, R.id.noEntry, "E-9");
        type(form, R.id.kodeObretro, "K9");
        type(form, R.id.subjek, "baru");
        type(form, R.id.uraian, "isi");
        ((Spinner) form.findViewById(R.id.label_spinner)).setSelection(4);
        ((Spinner) form.findViewById(R.id.label_spinner_tahun)).setSelection(18);
        // The asserts below expect month index 4 to save as "05" (index plus one, two digits) and
        // year index 18 to save as "2018".
        form.findViewById(R.id.btAdd).performClick();
        Records.idle();

        // The generated key of the new record is read from AddActivity's static IDDOCUMENT.
        Tu saved = Records.get("op/" + AddActivity.IDDOCUMENT);
        assertEquals("E-9", saved.getNo_entry());
        assertEquals("05", saved.getBulan());
        assertEquals("2018", saved.getTahun());
        // With no picture chosen, scan is saved as the text "null".
        assertEquals("null", saved.getScan());
        assertTrue(AddActivity.IDDOCUMENT.startsWith("-"));
        // Saving starts MainActivity and finishes the form.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());

        RecyclerView list = Records.list(Records.mainOnTab(2), R.id.rvNoteList3);
        // A row title is the code, " - ", then the subject in capitals: "K9" and "baru" give "K9 -
        // BARU".
        assertEquals("K9 - BARU", Records.text(list.getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void rowTapOpensFilledFormThatSavesOverTheRecord() {
        // Records.put fixes entry "E-d1", month "05", year "2018" and keterangan "Baik", which the
        // form must show; month code "05" shows as "Mei".
        Records.put("dalguna", "d1", "K1", "lama", "null");
        MainActivity main = Records.mainOnTab(3);
        Records.list(main, R.id.rvNoteList4).getChildAt(0).performClick();
        AddActivity form = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Edit Dalguna", form.getTitle().toString());
        // A scan of "null" makes the form show this toast.
        assertEquals("File Image Kosong", ShadowToast.getTextOfLatestToast());
        assertEquals("E-d1", field(form, R.id.noEntry));
        assertEquals("lama", field(form, R.id.subjek));
        assertEquals("Baik", field(form, R.id.keterangan));
        assertEquals("Mei", ((Spinner) form.findViewById(R.id.label_spinner)).getSelectedItem());
        assertEquals("2018", ((Spinner) form.findViewById(R.id.label_spinner_tahun)).getSelectedItem());

        type(form, R.id.subjek, "diubah");
        form.findViewById(R.id.btAdd).performClick();
        Records.idle();
        // The edit is written back under the same key d1, and fields left untouched keep their
        // values.
        Tu saved = Records.get("dalguna/d1");
        assertEquals("diubah", saved.getSubjek());
        assertEquals("05", saved.getBulan());
        assertEquals("E-d1", saved.getNo_entry());
    }

    @Test
    public void opAndDalgunaRecordsKeepTheirBoxNumberInTheForm() {
        // Written through the Op and Dalguna models rather than Tu, and the form must still show
        // each record's box number.
        FirebaseDatabase.getInstance().getReference().child("op/o1").setValue(new Op("t", "c", "E-1", "B7", "K1",
                "isi", "05", "Asli", "T1", "null", "3", "10", "R1", "U1", "op", "Dinas", "2018", "lain", "Ani", "3",
                "5", "Baik").toMap());
        FirebaseDatabase.getInstance().getReference().child("dalguna/d1").setValue(new Dalguna("t", "c", "E-2",
                "B8", "K2", "isi", "05", "Asli", "T1", "null", "3", "10", "R1", "U1", "dalguna", "Dinas", "2018",
                "lain", "Ani", "3", "5", "Baik").toMap());
        MainActivity main = Records.mainOnTab(2);
        Records.list(main, R.id.rvNoteList3).getChildAt(0).performClick();
        assertEquals("B7", field(open(shadowOf(main).getNextStartedActivity()), R.id.noBox));
        main = Records.mainOnTab(3);
        Records.list(main, R.id.rvNoteList4).getChildAt(0).performClick();
        assertEquals("B8", field(open(shadowOf(main).getNextStartedActivity()), R.id.noBox));
    }

    @Test
    public void monthNamesAndCodesMapBothWays() {
        Records.put("tu", "t1", "K1", "bulan", "null");
        MainActivity main = Records.mainOnTab(1);
        Records.list(main, R.id.rvNoteList2).getChildAt(0).performClick();
        // "13" lies outside 1 to 12; the form shows Desember and saves it back as "12".
        Intent intent = shadowOf(main).getNextStartedActivity().putExtra("UpdateNoteBulan", "13");
        AddActivity form = open(intent);
        Spinner month = (Spinner) form.findViewById(R.id.label_spinner);
        assertEquals("Desember", month.getSelectedItem());
        form.findViewById(R.id.btAdd).performClick();
        Records.idle();
        assertEquals("12", Records.get("tu/t1").getBulan());

        // The same intent again with "01": Januari shows, and picking index 9 saves "10".
        form = open(intent.putExtra("UpdateNoteBulan", "01"));
        month = (Spinner) form.findViewById(R.id.label_spinner);
        assertEquals("Januari", month.getSelectedItem());
        month.setSelection(9);
        form.findViewById(R.id.btAdd).performClick();
        Records.idle();
        assertEquals("10", Records.get("tu/t1").getBulan());
    }

    @Test
    public void emptyEntryNumberSavesNothing() {
        MainActivity main = Records.mainOnTab(0);
        main.findViewById(R.id.fab).performClick();
        AddActivity form = open(shadowOf(main).getNextStartedActivity());
        // A blank entry number counts as empty: nothing is stored under "tu" and no screen is
        // started.
        type(form, R.id.noEntry, "   ");
        type(form, R.id.subjek, "tanpa nomor");
        form.findViewById(R.id.btAdd).performClick();
        Records.idle();
        assertNull(Records.get("tu"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void longPressAsksThenDeleteRemovesRecordAndRow() {
        Records.put("op", "o1", "K1", "hapus", "null");
        Records.put("op", "o2", "K2", "simpan", "null");
        RecyclerView list = Records.list(Records.mainOnTab(2), R.id.rvNoteList3);
        list.getChildAt(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Konfirmasi Hapus", shadowOf(dialog).getTitle().toString());
        // The positive button deletes the record from the database and its row from the adapter,
        // leaving K2 at the top.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Records.idle();
        assertNull(Records.get("op/o1"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("K2 - SIMPAN", Records.text(Records.layout(list).getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void deletesConfirmedBeforeTheFirstEndsRemoveTheirOwnRows() {
        String[] kinds = {"tu", "op", "dalguna"};
        int[] lists = {R.id.rvNoteList2, R.id.rvNoteList3, R.id.rvNoteList4};
        // For each list tab, three records are stored and two deletes are confirmed before any
        // idling, so both are pending at once. Because nothing is laid out between the clicks,
        // children 0 and 1 are still r1 and r2, and only r3 may remain.
        for (int tab = 1; tab <= 3; tab++) {
            for (int i = 1; i <= 3; i++) {
                Records.put(kinds[tab - 1], "r" + i, "K" + i, "baris", "null");
            }
            RecyclerView list = Records.list(Records.mainOnTab(tab), lists[tab - 1]);
            for (int row = 0; row < 2; row++) {
                list.getChildAt(row).performLongClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            Records.idle();
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("K3 - BARIS", Records.text(Records.layout(list).getChildAt(0), R.id.tvTitle));
        }
    }

    @Test
    public void cancelInDeleteDialogKeepsRecordAndRow() {
        Records.put("tu", "t1", "K1", "tetap", "null");
        RecyclerView list = Records.list(Records.mainOnTab(1), R.id.rvNoteList2);
        list.getChildAt(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog; the record and its row stay.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Records.idle();
        assertFalse(dialog.isShowing());
        assertEquals("tetap", Records.get("tu/t1").getSubjek());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
