/*
 * Lists Op records in a RecyclerView, using the items_tu row layout for each entry. Every row
 * shows the code with the upper-cased subject, the uraian text, a month/two-digit-year label and a
 * scan image fetched through Glide. Tapping a row opens AddActivity with all the record's fields
 * as extras. Long-pressing asks for confirmation first; Delete then removes the record's node
 * under "op/" in Firebase Realtime Database. Only after that removal succeeds does the callback
 * drop the object from the shared notesList and tell the adapter which rows moved.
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
import app.obretro.psda.samsul.arsippsda.model.Op;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

public class OpRecyclerViewAdapter extends RecyclerView.Adapter<OpRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so rows removed in deleteNote vanish from the caller's
     * list as well and getItemCount reflects that.
     */
    private List<Op> notesList;
    private Context context;
    private FirebaseFirestore firestoreDB;
    private View view;

    /**
     * Keeps the arguments unchanged; context serves Glide, toasts, the dialog and the AddActivity
     * start.
     */
    public OpRecyclerViewAdapter(List<Op> notesList, Context context,FirebaseFirestore firestoreDB) {
        this.notesList = notesList;
        this.context = context;
        this.firestoreDB =firestoreDB;
    }

    @Override
    public OpRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView adds the row to the parent itself, hence attachToRoot false; the field is
        // overwritten with each new row.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_tu, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(OpRecyclerViewAdapter.ViewHolder holder, final int position) {

        // Subjek, Uraian, Tahun and Scan must not be null, since toUpperCase, length and
        // equals throw NullPointerException on null.
        final Op note = notesList.get(position);
        String title;
        if((note.getKode_obretro() + " - " + note.getSubjek().toUpperCase()).length() > 14){
            title = (note.getKode_obretro() + " - " + note.getSubjek().toUpperCase()).substring(0, 14) + "...";}
        else{
            title = note.getKode_obretro() + " - " + note.getSubjek().toUpperCase();
        }
        // Code and upper-cased subject joined by " - ": "B2" and "irigasi" show as "B2 - IRIGASI".
        holder.title.setText(note.getKode_obretro() + " - " + note.getSubjek().toUpperCase());

        String content;
        if(note.getUraian().length() > 30){
            content = note.getUraian().substring(0, 30).concat(("..."));}
        else{content = note.getUraian();}
        holder.content.setText(note.getUraian());

        String shortYear;
        // Longer years are cut to their last two characters, "2020" giving "20"; two characters or
        // fewer are kept whole.
        if(note.getTahun().length() > 2){
            shortYear = note.getTahun().substring(note.getTahun().length()-2);}
        else{
            shortYear = note.getTahun();
        }
        // For bulan "11" and tahun "2020" the label is "11/20".
        holder.monthYear.setText(note.getBulan() + "/" + shortYear);

        // Compared with the text "null", not with a null reference; those records show one fixed
        // Firebase Storage image rather than a scan of their own.
        if(note.getScan().equals("null")) {
            // Reference to an image file in Firebase Storage
            Uri uri = Uri.parse("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN");
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(holder.imageView);
        }else{
            // Otherwise the stored scan text is parsed as a URI and shown centre-cropped.
            Uri uri = Uri.parse(note.getScan());
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(holder.imageView);
        }

        // Fresh listeners on each bind keep a recycled holder tied to the record currently bound
        // to it.
        holder.myView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog diaBox = AskOption(note.getId(), note);
                diaBox.show();
                // Returning true marks the long press as handled, which keeps the click listener
                // from also firing.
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
     * Resolves the row's views once so later binds reuse them; myView is the whole row, which
     * receives both click listeners.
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

    private void updateNote(Op note){
        Toast.makeText(context, "Updated Click "+note.getId(),Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, AddActivity.class);
        // NEW_TASK allows starting the activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // "key" tags the record as an op one; each remaining extra carries one field under an
        // UpdateNote name.
        intent.putExtra("key","op" );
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

    private void deleteNote(final String id, final Op note) {
        FirebaseFirestore database = FirebaseFirestore.getInstance();
        // Targets "op/<id>" below the Realtime Database root, so id has to be the record's key
        // under that node.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("op/"+id);

       // removeValue runs asynchronously; nothing in the list changes until this listener is
       // called.
       databaseReference.removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
           @Override
           public void onComplete(@NonNull final Task<Void> task) {
               // Looked up now, since earlier deletes may have moved the row after it was bound.
               int index = notesList.indexOf(note);
               // On failure, or when the record is no longer in the list, the method returns
               // without touching the list or showing a toast.
               if (!task.isSuccessful() || index < 0) {
                   return;
               }
               notesList.remove(index);
               // Removing index 2 from six rows leaves five, and the range below then starts at 2
               // with a count of 5.
               notifyItemRemoved(index);
               // Rebinds the rows after index, each of which moved up by one.
               notifyItemRangeChanged(index, notesList.size());
               Toast.makeText(context, "Data Terhapus!", Toast.LENGTH_SHORT).show();
           }
       });
    }

    /**
     * Returns the built dialog unshown; the long-click listener shows it.
     */
    private AlertDialog AskOption(final String id, final Op note)
    {
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(context)
                .setTitle("Konfirmasi Hapus")
                .setMessage("Anda Yakin ???")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The delete is only started here, so the dialog is gone before the
                        // database replies.
                        deleteNote(id, note);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog and leaves the record in place.
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;
    }
}
