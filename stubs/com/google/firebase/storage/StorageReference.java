// Stand-in for a Firebase Storage reference: a path under the local storage folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(file, destination);
    }
}
