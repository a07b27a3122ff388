/*
 * Presents Tu records in a RecyclerView, inflating the items_tu row layout for each. A row shows
 * code and upper-cased subject, the uraian text, a month/two-digit-year label and a scan image
 * loaded by Glide. A tap hands the record's fields to AddActivity for editing. A long press asks
 * for confirmation, and Delete removes the node under "tu/" in Firebase Realtime Database. On
 * success the callback takes the object out of the shared notesList and notifies the adapter,
 * which keeps the visible rows in step with the list.
 */
package app.obretro.psda.samsul.arsippsda.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.obretro.psda.samsul.arsippsda.AddActivity;
import app.obretro.psda.samsul.arsippsda.R;
import app.obretro.psda.samsul.arsippsda.model.Tu;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

public class TuRecyclerViewAdapter extends RecyclerView.Adapter<TuRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is the caller's own object, not a copy, so deletions made here show up in the
     * caller's list and in getItemCount.
     */
    private List<Tu> notesList;
    private Context context;
    private FirebaseFirestore firestoreDB;
    private View view;
    /**
     * Saves the arguments as passed; context is used for Glide, toasts, the dialog and the
     * AddActivity start.
     */
    public TuRecyclerViewAdapter(List<Tu> notesList, Context context,FirebaseFirestore firestoreDB) {
        this.notesList = notesList;
        this.context = context;
        this.firestoreDB =firestoreDB;
    }

    @Override
    public TuRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView attaches rows itself; the field ends up
        // holding only the last inflated row.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_tu, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(TuRecyclerViewAdapter.ViewHolder holder, final int position) {

        // Subjek, Uraian, Tahun and Scan must be non-null, otherwise toUpperCase, length or
        // equals throw NullPointerException.
        final Tu note = notesList.get(position);
        String title;
        if((note.getKode_obretro() + " - " + note.getSubjek().toUpperCase()).length() > 14){
            title = (note.getKode_obretro() + " - " + note.getSubjek().toUpperCase()).substring(0, 14) + "...";}
        else{
            title = note.getKode_obretro() + " - " + note.getSubjek().toUpperCase();
        }
        // Code and upper-cased subject joined by " - ", so "C3" and "surat" read "C3 - SURAT".
        holder.title.setText(note.getKode_obretro() + " - " + note.getSubjek().toUpperCase());

        String content;
        if(note.getUraian().length() > 30){
            content = note.getUraian().substring(0, 30).concat(("..."));}
        else{content = note.getUraian();}
        holder.content.setText(note.getUraian());

        String shortYear;
        // Only the last two characters of a longer year remain, "2018" becoming "18"; shorter
        // values such as "8" are kept.
        if(note.getTahun().length() > 2){
            shortYear = note.getTahun().substring(note.getTahun().length()-2);}
        else{
            shortYear = note.getTahun();
        }
        // Bulan "7" with tahun "2018" reads "7/18".
        holder.monthYear.setText(note.getBulan() + "/" + shortYear);

        // This matches the text "null", not a null reference; such records display one fixed
        // Firebase Storage image instead of their own scan.
        if (note.getScan().equals("null")) {
            // Reference to an image file in Firebase Storage
            Uri uri = Uri.parse("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(holder.imageView);
        } else {
            // Any other value is taken as the scan's URI and drawn centre-cropped.
            Uri uri = Uri.parse(note.getScan());
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(holder.imageView);
        }

        // Re-registering the listeners on each bind ties a recycled holder to the record it now
        // shows.
        holder.myView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog diaBox = AskOption(note.getId(), note);
                diaBox.show();
                // Returning true consumes the long press so that a tap, and with it the editor, is
                // not triggered as well.
                return true;
            }
        });

        holder.myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNote(note);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    /**
     * Caches the row's views after a single lookup; myView is the row root that gets the click
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        TextView monthYear;
        ImageView imageView;
        View myView;

        ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tvTitle);
            content = view.findViewById(R.id.tvContent);
            monthYear = view.findViewById(R.id.txtPhoneType);
            imageView = view.findViewById(R.id.imgView);
            myView = view;
        }
    }

    private void updateNote(Tu note){
        Toast.makeText(context, "Updated Click "+note.getId(),Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, AddActivity.class);
        // NEW_TASK is needed for startActivity when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // "key" identifies the record as a tu one; the other extras each carry one field under an
        // UpdateNote name.
        intent.putExtra("key","tu" );
        intent.putExtra("UpdateNoteId", note.getId());
        intent.putExtra("UpdateNoteKodeObretro",note.getKode_obretro());
        intent.putExtra("UpdateNoteNoEntry",note.getNo_entry());
        intent.putExtra("UpdateNoteNoBox",note.getNo_box());
        intent.putExtra("UpdateNoteUraian",note.getUraian());
        intent.putExtra("UpdateNoteBulan",note.getBulan());
        intent.putExtra("UpdateNoteJenisObretro",note.getJenis_obretro());
        intent.putExtra("UpdateNoteTingkat",note.getTingkat());
        intent.putExtra("UpdateNoteScan",note.getScan());
        intent.putExtra("UpdateNoteJumlah",note.getJumlah());
        intent.putExtra("UpdateNoteInaktif",note.getInaktif());
        intent.putExtra("UpdateNoteNoRak",note.getNo_rak());
        intent.putExtra("UpdateNoteUrutObretro",note.getUrut_obretro());
        intent.putExtra("UpdateNoteSubjek",note.getSubjek());
        intent.putExtra("UpdateNotePenciptaObretro",note.getPencipta_obretro());
        intent.putExtra("UpdateNoteTahun",note.getTahun());
        intent.putExtra("UpdateNoteLain",note.getLain());
        intent.putExtra("UpdateNotePengolah",note.getPengolah());
        intent.putExtra("UpdateNoteJumlah",note.getJumlah());
        intent.putExtra("UpdateNoteAktif",note.getAktif());
        intent.putExtra("UpdateNoteKeterangan",note.getKeterangan());

        context.startActivity(intent);
    }

    private void deleteNote(final String id, final Tu note) {
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        // Addresses "tu/<id>" under the Realtime Database root, so id must be the record's key
        // there.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("tu/"+id);

        // Deletion is asynchronous; the list only changes inside this listener, once the server
        // has replied.
        databaseReference.removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull final Task<Void> task) {
                // Looked up now, since earlier deletes may have moved the row after it was bound.
                int index = notesList.indexOf(note);
                // If the removal failed or the record has already left the list, nothing is
                // changed and no toast appears.
                if (!task.isSuccessful() || index < 0) {
                    return;
                }
                notesList.remove(index);
                // With four rows and index 0, three remain, and the range below starts at 0 with a
                // count of 3.
                notifyItemRemoved(index);
                // Rebinds the rows after index, each of which moved up by one.
                notifyItemRangeChanged(index, notesList.size());
                Toast.makeText(context, "Note has been deleted!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Creates the confirmation dialog without showing it; show() is called by the long-click
     * listener.
     */
    private AlertDialog AskOption(final String id, final Tu note)
    {
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(context)
                .setTitle("Konfirmasi Hapus")
                .setMessage("Anda Yakin ???")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // deleteNote only starts the delete, so the dialog has closed before the
                        // result arrives.
                        deleteNote(id, note);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog, and the record is kept.
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;
    } 
}
