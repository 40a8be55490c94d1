/*
 * Builds Firebase Storage references under general/pet, resolving a file name to
 * general/pet/portrait-webp/<name> or general/pet/portrait-high/<name>. The folder references are
 * created once, when the class is first loaded, from the default FirebaseStorage instance.
 */
package com.oblatix.jellygallery.download;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class StorageRefs {
    private static FirebaseStorage storage = FirebaseStorage.getInstance();
    private static StorageReference petFolder = storage.getReference().child("general").child("pet");
    private static StorageReference portraitWebpRef = petFolder.child("portrait-webp");
    private static StorageReference portraitHighRef = petFolder.child("portrait-high");

    public static StorageReference getPortraitWebp(String fileName) {
        return portraitWebpRef.child(fileName);
    }

    public static StorageReference getPortraitHigh(String fileName) {
        return portraitHighRef.child(fileName);
    }

}
