// Stand-in for Firebase's StorageReference: a path in the local bucket folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        // Slashes are not normalized here, unlike in Firebase.
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(new File(FirebaseStorage.root(), path), destination);
    }
}
