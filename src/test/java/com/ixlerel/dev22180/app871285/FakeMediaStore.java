/*
 * Keeps inserted file paths in a list in which each position plus one is the row id. insert
 * appends a path and returns that id; query looks a path up and returns one _id row or none.
 */
package com.ixlerel.dev22180.app871285;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for a target-28 device's media provider, which takes a file's _data path; Robolectric's
 * own refuses it. Rows are found by path, as the screens look them up.
 */
public class FakeMediaStore extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    String pathOf(Uri row) {
        // Row id 3 gives paths.get(2); an id that was never issued throws
        // IndexOutOfBoundsException.
        return paths.get((int) ContentUris.parseId(row) - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
        // Only the first selection argument is used, as an exact path; the selection text is
        // ignored, and a duplicate path finds its first row.
        int row = paths.indexOf(selectionArgs[0]);
        if (row >= 0) {
            rows.addRow(new Object[]{row + 1});
        }
        return rows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        // The first insert returns uri with id 1.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
