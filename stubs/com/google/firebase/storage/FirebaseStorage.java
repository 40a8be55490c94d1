// Stand-in for Firebase Storage: the bucket is the local folder named by system property storage.root (default stubs/storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    // Read at each fetch, so a host may set the property at any time.
    static File root() {
        return new File(System.getProperty("storage.root", "stubs/storage"));
    }
}
