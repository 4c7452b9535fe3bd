// Stand-in for Firebase Storage (a file server that can't be had here): files are served from the local
// folder named by the system property "firebase.storage.dir" (default "storage").
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "storage")));
    }
}
