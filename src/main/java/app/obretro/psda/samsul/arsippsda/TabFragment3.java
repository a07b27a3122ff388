/*
 * Shows a list of Op records from the Realtime Database node op, read once per load. onViewCreated
 * calls init to attach an adapter over the empty dataset, then reads the edttext1 argument. An
 * empty value shows a non-cancelable progress dialog and loads every child; a non-empty value
 * loads only the children whose kode_obretro equals it. Each successful read clears and refills
 * dataset and mDatakey, then sets a new adapter over that same list.
 */
package app.obretro.psda.samsul.arsippsda;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.obretro.psda.samsul.arsippsda.adapter.OpRecyclerViewAdapter;
import app.obretro.psda.samsul.arsippsda.model.Op;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class TabFragment3 extends Fragment {


    private static final String TAG = "TabFragment2";
    private RecyclerView re;
    private View v;
    /**
     * Kept as one list for the fragment's lifetime and handed to each adapter in turn. mDatakey
     * holds the database key for the row at the same index.
     */
    private List<Op> dataset = new ArrayList<>();
    private List<String> mDatakey = new ArrayList<>();
    private OpRecyclerViewAdapter adapter;
    private ProgressDialog progress;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment3,container,
                false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        v = view;
        // init has to come first, because the read callbacks assume re is already found and has
        // its layout manager.
        init();
        // Never null when the fragment is built by PagerAdapter, which stores an empty string
        // under edttext1, so that instance always takes the first branch.
        String strtext1 = getArguments().getString("edttext1");
        if(strtext1.isEmpty()){

            // The dialog exists only for the unfiltered load, whose two callbacks close it.
            progress=new ProgressDialog(getActivity());
            progress.setTitle("");
            progress.setMessage("Syncing F3..");
            progress.setCancelable(false);
            progress.show();
            Log.d(TAG, "onCreateView: KOSONG KOSONG KOSONG");
            loaddata("");
        }else{
            Log.d(TAG, "onCreateView: KOSONG KOSONG KOSONG222"+strtext1);
            loaddata(strtext1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog goes with the view, while the activity's window still holds it.
        if (progress != null) {
            progress.dismiss();
        }
    }

    private void init() {
        FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
        re = v.findViewById(R.id.rvNoteList3);
        re.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attached straight away so the list has an adapter, over the still-empty dataset, before
        // any data arrives.
        adapter = new OpRecyclerViewAdapter(dataset, getActivity(), firestoreDB);
        re.setAdapter(adapter);
    }

    /**
     * One-shot read: the listener receives a single onDataChange or onCancelled. An empty value
     * selects the whole op node; any other value becomes an equalTo filter on kode_obretro. Only
     * the unfiltered path dismisses progress, because only that path had one created.
     */
    private void loaddata(String value) {
        if (value.isEmpty()) {

            FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
            DatabaseReference db = FirebaseDatabase.getInstance().getReference().child("op");
            db.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Once the user has left the screen there is no context for the rows.
                    if (getContext() == null) return;
                    // Emptied first so a reload replaces rows rather than appending them. For
                    // example, children a and b yield dataset [Op a, Op b] with ids a and b, and
                    // mDatakey [a, b].
                    dataset.clear();
                    mDatakey.clear();
                    for (DataSnapshot single : dataSnapshot.getChildren()) {
                        Op note = single.getValue(Op.class);
                        dataset.add(note);
                        mDatakey.add(single.getKey());
                        note.setId(single.getKey());
                        Log.d("Data Test", single.getKey());

                    }
                    // The new adapter wraps the same dataset list that init gave the first
                    // adapter, now refilled.
                    OpRecyclerViewAdapter mAdapter = new OpRecyclerViewAdapter(dataset, getContext(), firestoreDB);
                    re.setAdapter(mAdapter);
                    progress.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Dismissing on failure as well keeps the non-cancelable dialog from blocking
                    // the screen.
                    progress.dismiss();
                }
            });









        }else {
            Log.d(TAG, "loaddata: KOSONG KOSONG");



            FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
            Query query = FirebaseDatabase.getInstance().getReference().child("op").
                    orderByChild("kode_obretro")
                    .equalTo(value);

            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Once the user has left the screen there is no context for the rows.
                    if (getContext() == null) return;
                    // When nothing matches value, the lists and the adapter are left unchanged, so
                    // the previous rows remain visible.
                    if (dataSnapshot.exists()) {

                        dataset.clear();
                        mDatakey.clear();
                        for (DataSnapshot single : dataSnapshot.getChildren()) {
                            Op note = single.getValue(Op.class);
                            dataset.add(note);
                            mDatakey.add(single.getKey());
                            note.setId(single.getKey());
                            Log.d("Data Test", single.getKey());
                        }
                        OpRecyclerViewAdapter mAdapter = new OpRecyclerViewAdapter(dataset, getContext(), firestoreDB);
                        re.setAdapter(mAdapter);

                    }


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });






        }
    }
}
