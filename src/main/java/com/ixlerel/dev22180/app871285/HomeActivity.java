/*
 * Builds the start screen in code as a single ListView of gallery titles; a tap at position i
 * starts GALLERIES[i].
 */
package com.ixlerel.dev22180.app871285;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The start screen: lists the galleries by their titles and opens the tapped one. */
public class HomeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Parallel to GALLERY_TITLES: both arrays must keep the same order and length, because the
     * list position indexes both.
     */
    private static final Class<?>[] GALLERIES = {Photogallery_1597257970_ccc96f2605.class, Photogallery_1597258378_cf9a2b597f.class};
    private static final int[] GALLERY_TITLES = {R.string.Photogallery_1597257970_ccc96f2605_activity_title, R.string.Photogallery_1597258378_cf9a2b597f_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are read in onCreate, since resolving a string resource needs the activity's
        // resources.
        String[] titles = new String[GALLERY_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(GALLERY_TITLES[i]);
        }
        ListView galleries = new ListView(this);
        galleries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        galleries.setOnItemClickListener(this);
        // The list is the only content view; no layout resource is used.
        setContentView(galleries);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ArrayAdapter keeps the titles' order, so the position maps straight to the matching
        // class.
        ActivityLauncher.launch(this, new Intent(this, GALLERIES[position]));
    }
}
