// Stand-in for Firebase Storage's StorageReference: the path of one object, kept as a file under
// FirebaseStorage's folder. Its download URL is that file's URI, which Glide reads.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path + "/" + pathString);
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(file(), bytes);
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
        }
        // A file URI, not the https URL Firebase returns.
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(storage.folder, path.replaceAll("^/+|/+$", ""));
    }
}
