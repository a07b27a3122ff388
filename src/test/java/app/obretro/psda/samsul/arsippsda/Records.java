package app.obretro.psda.samsul.arsippsda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.obretro.psda.samsul.arsippsda.model.Tu;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

/** Test helpers: records in the Firebase stand-in, and the main screen's lists. */
final class Records {

    private Records() {
    }

    static void clear() {
        // Removing the root clears every kind at once.
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    /** Stores a record as AddActivity writes it, with the given code, subject and scan. */
    static void put(String kind, String id, String kode, String subjek, String scan) {
        // Fields the tests compare against: entry "E-" + id, content "Uraian " + id, month "05",
        // year "2018", box "B1".
        FirebaseDatabase.getInstance().getReference().child(kind + "/" + id).setValue(new Tu("E-" + id, "B1",
                kode, "Uraian " + id, "05", "Asli", "T1", scan, "3", "10", "R1", "U1", subjek, "Dinas",
                "2018", "lain", "Ani", "3", "5", "Baik").toMap());
    }

    /** The record stored at path, read through the stand-in, or null. */
    static Tu get(String path) {
        // An array, so that the listener can hand the value back. The callback runs only during
        // idle().
        final Tu[] found = new Tu[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        found[0] = dataSnapshot.getValue(Tu.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        // The value is delivered on the main looper, so it must run before returning. getValue
        // gives null for an absent path.
        idle();
        return found[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity on the given tab and returns it once its data has arrived. */
    static MainActivity mainOnTab(int tab) {
        // setCurrentItem is called without animation, and idle() lets the lists receive their data
        // before the activity is returned.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        idle();
        return activity;
    }

    static RecyclerView list(MainActivity activity, int listId) {
        return layout((RecyclerView) activity.findViewById(listId));
    }

    /** Lays the list out, so that its rows are bound. */
    static RecyclerView layout(RecyclerView list) {
        // Measuring with 0 and 0 uses an unspecified size. A 1000 by 2000 px layout leaves room
        // for the rows the tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
