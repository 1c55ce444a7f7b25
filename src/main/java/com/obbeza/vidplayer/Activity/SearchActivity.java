/*
 * Hosts the music search screen. RxTextView turns edits of searchEditText into a stream, which
 * SearchTextWatcher observes on the main thread to drive SearchAdapter and searchResults. An
 * optional "query" extra pre-fills the box before subscribing. Because textChangeEvents also emits
 * the current text on subscription, a pre-filled query is searched at once. The subscription is
 * kept in watcher and disposed in onDestroy, so no events reach a destroyed screen.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SearchBackListener;
import app.listeners.SearchClearClickListener;
import app.listeners.SearchTextWatcher;
import app.resources.widget.OnDeleteListener;
import app.ui.list.SearchAdapter;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** Music search over songs, albums, artists and genres; results are grouped under String headers. */
public class SearchActivity extends AppCompatActivity implements OnDeleteListener {
    public Context context = this;
    public ApplicationClass dbProvider;
    public ArrayList<Object> searchResults = new ArrayList<>();
    public SearchAdapter adapter;
    public EditText searchEditText;
    public String searchText;
    public String query;
    public View clearButton;
    public int selectedPosition;
    public long selectedId;
    public SearchTextWatcher watcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        dbProvider = ApplicationClass.getInstance();
        searchEditText = findViewById(R.id.edtSearch);
        clearButton = findViewById(R.id.ivClear);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        findViewById(R.id.ivBack).setOnClickListener(new SearchBackListener(this));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        query = getIntent().getStringExtra("query");
        if (query != null) {
            searchEditText.setText(query);
        }
        // subscribeWith returns the observer it was given, so watcher is the SearchTextWatcher
        // instance itself and is what gets disposed later.
        watcher = RxTextView.textChangeEvents(searchEditText).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SearchTextWatcher(this));
    }

    /** Runs the current search again, after a delete or a tag edit changed the library. */
    @Override
    public void removeSelectedAlbum() {
        // searchText is nulled first. Setting the box to its own text then fires a new text-change
        // event, so the watcher runs the search again.
        searchText = null;
        searchEditText.setText(searchEditText.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3565 with RESULT_OK reruns the search; other results are ignored.
        if (requestCode == 3565 && resultCode == RESULT_OK) {
            removeSelectedAlbum();
        }
    }

    /** A tapped result closes the keyboard so the list is fully visible. */
    public void onResultSelected() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Disposed before the activity is torn down, so the stream stops calling into it.
        watcher.dispose();
        super.onDestroy();
    }
}
