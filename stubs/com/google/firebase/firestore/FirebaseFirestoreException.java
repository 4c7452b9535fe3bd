// Stand-in for Firestore's failure exception with its status code.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /** Only the code the app checks: its Kotlin `when` over Code must stay exhaustive. */
    public enum Code { PERMISSION_DENIED }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
