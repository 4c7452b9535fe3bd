/*
 * Shows the activity_test_search_map2 layout; the autocomplete field it declares is never set in
 * onCreate.
 */
package com.vn.quanonex.mapviet.fake;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AutoCompleteTextView;

import com.vn.quanonex.mapviet.R;

public class TestSearchMap2Activity extends AppCompatActivity {
    private AutoCompleteTextView autoCompleteTextViewPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_search_map2);

    }
}
