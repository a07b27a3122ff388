/*
 * Creates or edits one archive record in Firebase Realtime Database and can attach one picture to
 * it in Firebase Storage. The "key" extra picks the node: "tu", "op", or any other value for
 * "dalguna". onCreate fills both spinners and, when extras exist, pre-fills the form from the
 * "UpdateNote..." extras and loads images/<id>. The save button calls updateNote when id is
 * non-empty and addNote otherwise. Each sets the static IDDOCUMENT, writes the map built by Tu,
 * then chains to uploadImage and updateScan, which stores the image URL and returns to
 * MainActivity. Picked or captured pictures arrive through onActivityResult, which sets filePath,
 * the signal uploadImage checks.
 */
package app.obretro.psda.samsul.arsippsda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import app.obretro.psda.samsul.arsippsda.model.Tu;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AddActivity extends AppCompatActivity {

    /**
     * Request code for the camera intent; onActivityResult uses it to tell a capture result apart
     * from a gallery pick (PICK_IMAGE_REQUEST).
     */
    private static final int REQUEST_IMAGE_CAPTURE = 111;
    TextInputLayout noEntry;
    TextInputLayout noRak;
    TextInputLayout noBox;
    TextInputLayout noUrutObretro;
    TextInputLayout kodeObretro;
    TextInputLayout subjek;
    TextInputLayout uraian;
    TextInputLayout penciptaObretro;
    Spinner bulan;
    Spinner tahun;
    TextInputLayout jenisObretro;
    TextInputLayout tingkatPerkembangan;
    TextInputLayout pengolah;
    TextInputLayout jumlah;
    TextInputLayout retensiAktif;
    TextInputLayout retensiInaktif;
    TextInputLayout keterangan;

    Button btAdd;
    private Button btnChoose,btnPhoto;
    /**
     * Output file URI handed to the camera. The capture result carries no picture, so
     * onActivityResult and the media scan both read the photo back from here.
     */
    private Uri imageuri;
    private ImageView imageView;
    /**
     * Set only after a picture has been decoded into imageView. uploadImage uses it only as a
     * yes/no signal; the uploaded bytes come from the view, not from this URI.
     */
    private Uri filePath;
    private final int PICK_IMAGE_REQUEST = 71;
    private static final String TAG = "AddActivity";
    /**
     * Record key being edited. It stays empty for a new record, and its length alone decides
     * between updateNote and addNote on save.
     */
    String id = "";
    private FirebaseFirestore firestoreDB;
    /**
     * Static key shared by addNote/updateNote, uploadImage and updateScan, so images/<key> and
     * <node>/<key>/scan name the same record. Being static, it outlives this activity instance
     * until the next save replaces it.
     */
    public static String IDDOCUMENT="0";
    private FirebaseStorage mStorageImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        // The adapter is kept in a local variable because the pre-fill step below looks up spinner
        // positions by month name through it.
        Spinner spinner = findViewById(R.id.label_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.labels_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if(spinner != null) {
            spinner.setAdapter(adapter);
        }

        // The year spinner works the same way; stored years are matched by their exact text in
        // labels_array_tahun.
        Spinner spinner_tahun = findViewById(R.id.label_spinner_tahun);
        ArrayAdapter<CharSequence> adapter_tahun = ArrayAdapter.createFromResource(this,
                R.array.labels_array_tahun, android.R.layout.simple_spinner_item);
        adapter_tahun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if(spinner_tahun != null) {
            spinner_tahun.setAdapter(adapter_tahun);
        }

        // Getting values from selected ListItem
        Bundle bundle = getIntent().getExtras();
        // A non-empty "UpdateNoteId" means edit mode and an empty one means a new record; the
        // title depends on this and on "key".
        String ids=bundle.getString("UpdateNoteId");
        if(ids.length()>0) {
            Bundle b = getIntent().getExtras();
            // The "tu" default stands only when there are no extras at all; a bundle without "key"
            // gives null here.
            String value ="tu";
            if(b != null) {
                value = b.getString("key");
            }
            // Same three-way rule as the database node choice: "tu", "op", and anything else for
            // Dalguna.
            if(value.equals("tu")) {
                setTitle("Edit Obretro TU");
            }
            else if(value.equals("op")) {
                setTitle("Edit Obretro OP");
            }
            else {
                setTitle("Edit Dalguna");
            }
        }else{
            Bundle b = getIntent().getExtras();
            String value ="tu";
            if(b != null) {
                value = b.getString("key");
            }
            if(value.equals("tu")) {
                setTitle("Tambah Obretro TU");
            }
            else if(value.equals("op")) {
                setTitle("Tambah Obretro OP");
            }
            else {
                setTitle("Tambah Dalguna");
            }
        }
        noEntry = findViewById(R.id.noEntry);
        noRak = findViewById(R.id.noRak);
        noBox = findViewById(R.id.noBox);
        noUrutObretro = findViewById(R.id.noUrutObretro);
        kodeObretro = findViewById(R.id.kodeObretro);
        subjek = findViewById(R.id.subjek);
        uraian = findViewById(R.id.uraian);
        penciptaObretro = findViewById(R.id.penciptaObretro);
        bulan = findViewById(R.id.label_spinner);
        tahun = findViewById(R.id.label_spinner_tahun);
        jenisObretro = findViewById(R.id.jenisObretro);
        tingkatPerkembangan = findViewById(R.id.tingkatPerkembangan);
        pengolah = findViewById(R.id.pengolah);
        jumlah = findViewById(R.id.jumlah);
        retensiAktif = findViewById(R.id.retensiAktif);
        retensiInaktif = findViewById(R.id.retensiInaktif);
        keterangan = findViewById(R.id.keterangan);

        btAdd = findViewById(R.id.btAdd);
        btnChoose = findViewById(R.id.btnChoose);
        btnPhoto=findViewById(R.id.btnPhoto);
        imageView = findViewById(R.id.imageView);

        firestoreDB = FirebaseFirestore.getInstance();


        // Runs whenever extras exist, including the add case, where id is empty and the lookups
        // and pre-fills use that empty id and any missing extras.
        if(bundle!=null)
        {
            id=bundle.getString("UpdateNoteId");

            /*get from storage*/
            mStorageImage = FirebaseStorage.getInstance();
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            // Pictures are named images/<record key>, the same path uploadImage writes and
            // updateScan reads, so an edited record shows its current picture.
            StorageReference imageRef = storageRef.child("images/" + id);


            // Asynchronous: Glide fills imageView once the URL resolves. A failure only shows a
            // toast, and the form stays usable.
            imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    Glide.with(AddActivity.this).load(uri).into(imageView);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Toast.makeText(getApplicationContext(), "File Image Kosong", Toast.LENGTH_SHORT).show();
                }
            });

            /* end of get storage */
            noEntry.getEditText().setText(bundle.getString("UpdateNoteNoEntry"));
            noRak.getEditText().setText(bundle.getString("UpdateNoteNoRak"));
            noBox.getEditText().setText(bundle.getString("UpdateNoteNoBox"));
            noUrutObretro.getEditText().setText(bundle.getString("UpdateNoteUrutObretro"));
            kodeObretro.getEditText().setText(bundle.getString("UpdateNoteKodeObretro"));
            subjek.getEditText().setText(bundle.getString("UpdateNoteSubjek"));
            uraian.getEditText().setText(bundle.getString("UpdateNoteUraian"));
            penciptaObretro.getEditText().setText(bundle.getString("UpdateNotePenciptaObretro"));

            // Months are stored as two-digit strings and turned back into the spinner's display
            // names to find a position. For example, "03" becomes "Maret", then
            // adapter.getPosition("Maret"). Any value other than "01" to "11" lands on "Desember".
            String compareValue = bundle.getString("UpdateNoteBulan");
            if (compareValue!=null){
                if(compareValue.equals("01")) {compareValue="Januari";}else
                if(compareValue.equals("02")) {compareValue="Februari";}else
                if(compareValue.equals("03")) {compareValue="Maret";}else
                if(compareValue.equals("04")) {compareValue="April";}else
                if(compareValue.equals("05")) {compareValue="Mei";}else
                if(compareValue.equals("06")) {compareValue="Juni";}else
                if(compareValue.equals("07")) {compareValue="Juli";}else
                if(compareValue.equals("08")) {compareValue="Agustus";}else
                if(compareValue.equals("09")) {compareValue="September";}else
                if(compareValue.equals("10")) {compareValue="Oktober";}else
                if(compareValue.equals("11")) {compareValue="November";}else {compareValue="Desember";}

                int spinnerPosition = adapter.getPosition(compareValue);
                spinner.setSelection(spinnerPosition);
            }
            // The stored year text is looked up as-is; it must match an entry of
            // labels_array_tahun exactly to select it.
            String compareValueTahun = bundle.getString("UpdateNoteTahun");
            if (compareValueTahun!=null){
                int spinnerPositionTahun = adapter_tahun.getPosition(compareValueTahun);
                spinner_tahun.setSelection(spinnerPositionTahun);
            }

            jenisObretro.getEditText().setText(bundle.getString("UpdateNoteJenisObretro"));
            tingkatPerkembangan.getEditText().setText(bundle.getString("UpdateNoteTingkat"));
            pengolah.getEditText().setText(bundle.getString("UpdateNotePengolah"));
            jumlah.getEditText().setText(bundle.getString("UpdateNoteJumlah"));
            retensiAktif.getEditText().setText(bundle.getString("UpdateNoteAktif"));
            retensiInaktif.getEditText().setText(bundle.getString("UpdateNoteInaktif"));
            keterangan.getEditText().setText(bundle.getString("UpdateNoteKeterangan"));
        }

        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*input text layout add*/
                String no_entry = noEntry.getEditText().getText().toString().trim();
                String no_rak = noRak.getEditText().getText().toString();
                String no_box = noBox.getEditText().getText().toString();
                String no_urut_obretro = noUrutObretro.getEditText().getText().toString();
                String kode_obretro = kodeObretro.getEditText().getText().toString();
                String my_subjek = subjek.getEditText().getText().toString();
                String my_uraian = uraian.getEditText().getText().toString();
                String pencipta_obretro = penciptaObretro.getEditText().getText().toString();
                // Spinners yield their display text; the month is converted to a number just
                // below.
                String my_bulan = bulan.getSelectedItem().toString();
                String my_tahun = tahun.getSelectedItem().toString();
                String jenis_obretro = jenisObretro.getEditText().getText().toString();
                String tingkat_perkembangan = tingkatPerkembangan.getEditText().getText().toString();
                String my_pengolah = pengolah.getEditText().getText().toString();
                String my_jumlah = jumlah.getEditText().getText().toString();
                String retensi_aktif = retensiAktif.getEditText().getText().toString();
                String retensi_inaktif = retensiInaktif.getEditText().getText().toString();
                String my_keterangan = keterangan.getEditText().getText().toString();

                /*AutoCasting Nilai Bulan menjadi angka*/
                if(my_bulan.equals("Januari")) {my_bulan="01";}else
                if(my_bulan.equals("Februari")) {my_bulan="02";}else
                if(my_bulan.equals("Maret")) {my_bulan="03";}else
                if(my_bulan.equals("April")) {my_bulan="04";}else
                if(my_bulan.equals("Mei")) {my_bulan="05";}else
                if(my_bulan.equals("Juni")) {my_bulan="06";}else
                if(my_bulan.equals("Juli")) {my_bulan="07";}else
                if(my_bulan.equals("Agustus")) {my_bulan="08";}else
                if(my_bulan.equals("September")) {my_bulan="09";}else
                if(my_bulan.equals("Oktober")) {my_bulan="10";}else
                if(my_bulan.equals("November")) {my_bulan="11";}else {my_bulan="12";}

                // With an empty No Entry, the click does nothing and shows no message.
                if (no_entry.length()>0){
                    // A non-empty id overwrites the existing record; otherwise a new push key is
                    // generated.
                    if (id.length()>0)
                        updateNote(no_entry, no_rak, no_box,
                            no_urut_obretro, kode_obretro, my_subjek, my_uraian,
                            pencipta_obretro, my_bulan, my_tahun, jenis_obretro, tingkat_perkembangan,
                            my_pengolah, my_jumlah, retensi_aktif, retensi_inaktif, my_keterangan);
                    else
                        addNote(no_entry, no_rak, no_box,
                                no_urut_obretro, kode_obretro, my_subjek, my_uraian,
                                pencipta_obretro, my_bulan, my_tahun, jenis_obretro, tingkat_perkembangan,
                                my_pengolah, my_jumlah, retensi_aktif, retensi_inaktif, my_keterangan);
                }
            }
        });

        // Both picture sources finish in onActivityResult, which loads the picture into imageView
        // and sets filePath.
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaunchCamera();
            }
        });

    }//end of on create


    /**
     * Overwrites <node>/<id> with a fresh map. setValue replaces everything stored at that path,
     * and the success callback then runs uploadImage and updateScan for the same key.
     */
    private void updateNote(final String no_entry, final String no_rak,
                            final String no_box, final String no_urut_obretro,
                            final String kode_obretro,final String my_subjek,
                            final String my_uraian,final String pencipta_obretro,
                            final String my_bulan,final String my_tahun,
                            final String jenis_obretro,final String tingkat_perkembangan,
                            final String my_pengolah,final String my_jumlah,
                            final String retensi_aktif, final String retensi_inaktif,
                            final String my_keterangan) {

        // Arguments follow Tu's constructor order, not the form's order. my_jumlah is passed
        // twice, and two literal strings fill slots the form does not collect. This call must stay
        // identical to the one in addNote.
        Map<String, Object> note = new Tu(no_entry, no_box, kode_obretro,
                my_uraian, my_bulan, jenis_obretro, tingkat_perkembangan, "null",
                my_jumlah,  retensi_inaktif, no_rak, no_urut_obretro,
                my_subjek, pencipta_obretro, my_tahun, "lain", my_pengolah,
                my_jumlah, retensi_aktif, my_keterangan).toMap();
        // Set before the write so the callbacks, and uploadImage and updateScan after them,
        // address the edited record.
        IDDOCUMENT=id;

        /*cek activity dari tu atau op*/
        Bundle b = getIntent().getExtras();
        String value ="tu";
        if(b != null) {
            value = b.getString("key");
        }
        FirebaseFirestore.getInstance();
        Log.d(TAG, "addNotes: " + value);
        DatabaseReference mDatabase;
        // The node follows the same "key" rule as the title, so an edit writes back to the
        // collection it was opened from.
        if(value.equals("tu")) {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("tu/"+id);
        }
        else if(value.equals("op")) {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("op/"+id);
        }
        else {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("dalguna/"+id);
        }

        // Only a successful write continues to the image steps. On failure the screen stays open
        // with a toast, and nothing is uploaded.
        mDatabase.setValue(note).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), "Note has been added!", Toast.LENGTH_SHORT).show();
                uploadImage();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "Error adding Note document", e);
                Toast.makeText(getApplicationContext(), "Note could not be added!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With a picture loaded, re-encodes the bitmap shown in imageView as JPEG at quality 100 and
     * puts it at images/<IDDOCUMENT>. Without one, it goes straight to updateScan, which still
     * looks for an image already stored under that key.
     */
    private void uploadImage() {

        if(filePath!= null)
        {
            // Shows upload percentage and is dismissed on both success and failure.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.show();

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            // This compares references, not content. The UUID fallback applies only while
            // IDDOCUMENT is still the literal initial "0"; addNote and updateNote always replace
            // it first.
            if(IDDOCUMENT=="0")
                IDDOCUMENT = UUID.randomUUID().toString();
            StorageReference imageRef = storageRef.child("images/"+ IDDOCUMENT);
            imageView.setDrawingCacheEnabled(true);
            imageView.buildDrawingCache();
            // Assumes the view holds a BitmapDrawable, which setImageBitmap in onActivityResult
            // provides before filePath is set.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();

            UploadTask uploadTask = imageRef.putBytes(data);
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Dismissal is skipped once the activity is finishing.
                    if (!AddActivity.this.isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddActivity.this,"Failed "+exception.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    if (!AddActivity.this.isFinishing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(AddActivity.this,"Uploaded",Toast.LENGTH_SHORT).show();
                    // updateScan runs only after a successful upload. On failure the record stays
                    // saved without a scan URL, and the screen remains open.
                    updateScan();
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // Example: 250000 of 1000000 bytes gives 25.0, shown as "Uploaded 25%"; the
                    // int cast truncates the fraction.
                    double progress = (100.0*taskSnapshot.getBytesTransferred())/taskSnapshot.getTotalByteCount();
                    progressDialog.setMessage("Uploaded "+(int)progress +"%");
                }
            });

        }
        else
            updateScan();
    }

    /**
     * Same map as updateNote, but written under a new key generated in the chosen node.
     */
    private void addNote(String no_entry, String no_rak,
                         String no_box, String no_urut_obretro,
                         String kode_obretro,String my_subjek,
                         String my_uraian,String pencipta_obretro,
                         String my_bulan,String my_tahun,
                         String jenis_obretro,String tingkat_perkembangan,
                         String my_pengolah,String my_jumlah,
                         String retensi_aktif, String retensi_inaktif,
                         String my_keterangan) {

        Map<String, Object> note = new Tu(no_entry, no_box, kode_obretro,
                my_uraian, my_bulan, jenis_obretro, tingkat_perkembangan, "null",
                my_jumlah, retensi_inaktif, no_rak, no_urut_obretro,
                my_subjek, pencipta_obretro, my_tahun, "lain", my_pengolah,
                my_jumlah, retensi_aktif, my_keterangan).toMap();
        Bundle b = getIntent().getExtras();
        String value ="tu";
        if(b != null) {
            value = b.getString("key");
        }
        FirebaseFirestore.getInstance();
        Log.d(TAG, "addNotes: " + value);
        DatabaseReference mDatabase;
        if(value.equals("tu")) {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("tu");
        }
        else if(value.equals("op")) {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("op");
        }
        else {
            mDatabase = FirebaseDatabase.getInstance().getReference().child("dalguna");
        }
        /*set id child*/
        String Key = mDatabase.push().getKey();
        // Stored before the write so uploadImage and updateScan, called from the success callback,
        // use this key.
        IDDOCUMENT=Key;
        mDatabase.child(Key).setValue(note).addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), "Note has been added!", Toast.LENGTH_SHORT).show();
                uploadImage();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "Error adding Note document", e);
                Toast.makeText(getApplicationContext(), "Note could not be added!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    *
    * Fungsi untuk mendapatkan gambar
    * */
    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /*
    * Fungsi Untuk menjalankan kamera
    *
    * */
    public void onLaunchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Random rand = new Random();
        // The file is named picture<n>.jpg in the external storage root, with n from 0 to 999.
        int  n = rand.nextInt(1000);
        File photo = new File(Environment.getExternalStorageDirectory(),  "picture"+n+".jpg");
        // Kept in a field because the camera writes to this URI and returns no picture data;
        // onActivityResult reads the file from here.
        imageuri=Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageuri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }
    private void launchMediaScanIntent() {
        // Asks the media scanner to index the new photo file so other apps can see it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageuri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a gallery pick that decodes into a picture replaces filePath and the image; a
        // cancelled or unreadable pick keeps the previous image.
        if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null )
        {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    filePath = data.getData();
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // Camera branch: the returned intent is ignored and the picture is read from imageuri. The
        // media scan is requested first.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            launchMediaScanIntent();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageuri);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    filePath = imageuri;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }







    /**
     * Looks up the download URL of images/<IDDOCUMENT> and stores it as <type>/<IDDOCUMENT>/scan.
     * The screen closes to MainActivity when that write succeeds, or when no image exists; if the
     * scan write fails, the screen stays open.
     */
    private void updateScan() {
        mStorageImage = FirebaseStorage.getInstance();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        // The same path uploadImage writes to, so an upload that just finished resolves here.
        StorageReference imageRef = storageRef.child("images/" + IDDOCUMENT);
        imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                final DatabaseReference mDatabase;

                /*cek activity dari tu atau op atau dalguna*/
                Bundle b = getIntent().getExtras();
                String value ="tu";
                if(b != null) {
                    value = b.getString("key");
                }
                FirebaseFirestore.getInstance();
                if(value.equals("tu")) {
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("tu/"+IDDOCUMENT+"/scan");
                }
                else if(value.equals("op")) {
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("op/"+IDDOCUMENT+"/scan");
                }
                else {
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("dalguna/"+IDDOCUMENT+"/scan");
                }
                // The download URL is stored as plain text under the record's scan child.
                String URL = String.valueOf(uri);
                mDatabase.setValue(URL).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "Scan has updated.. " );
                        startActivity(new Intent(AddActivity.this, MainActivity.class));
                        finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "Scan has couldn't updated.. " );
                    }
                });

            }
        }).addOnFailureListener(new OnFailureListener() {
            // Any failure to get the URL lands here, not only a missing file. The user still
            // returns to MainActivity.
            @Override
            public void onFailure(@NonNull Exception exception) {
                Toast.makeText(getApplicationContext(), "File Image Kosong", Toast.LENGTH_SHORT).show();

                startActivity(new Intent(AddActivity.this, MainActivity.class));
                finish();
            }
        });

    }
}
