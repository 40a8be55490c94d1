// Stand-in for Firebase's FileDownloadTask: copies the object at once; listeners get the outcome on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask {
    public interface OnSuccessListener {
        /**
         * Firebase's success listener gets a TaskSnapshot, not the file.
         */
        void onSuccess(File file);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File destination;
    private Exception failure;

    /**
     * Copies on the calling thread, while Firebase downloads in the background and fails with
     * StorageException.
     */
    FileDownloadTask(File object, File destination) {
        this.destination = destination;
        try {
            if (!object.isFile()) throw new FileNotFoundException("Object does not exist at location: " + object);
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            failure = e;
        }
    }

    // Each listener is posted, so one added right after getFile (or later) still gets the outcome.
    public FileDownloadTask addOnSuccessListener(OnSuccessListener listener) {
        main.post(() -> {
            if (failure == null) listener.onSuccess(destination);
        });
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        main.post(() -> {
            if (failure != null) listener.onFailure(failure);
        });
        return this;
    }
}
