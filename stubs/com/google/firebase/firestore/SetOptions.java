// Stand-in for Firestore's set options: merge() keeps stored fields the written object does not set.
package com.google.firebase.firestore;

public class SetOptions {
    private SetOptions() {
    }

    public static SetOptions merge() {
        return new SetOptions();
    }
}
