/*
 * Builds one viewer page from its arguments. newInstance puts the path, title, caption and caption
 * state in a Bundle and sets the BitmapCache directly. onCreateView tags the photo with its path
 * and routes the cache's answer through BitmapLoadCallback.
 */
package com.ixlerel.dev22180.app871285;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: the photo, loaded through BitmapCache, with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    /**
     * Bundle keys; the arguments survive when the pager restores the fragment, unlike its fields.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private BitmapCache bitmapCache;
    /**
     * Null until onCreateView runs.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapCache bitmapCache) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // This is a field, not an argument, so a recreated fragment starts without it.
        fragment.bitmapCache = bitmapCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // attachToRoot is false because the returned view is added to container by the fragment
        // machinery, not here.
        View page = inflater.inflate(R.layout.photo_page, container, false);
        String path = args.getString(PATH);
        ImageView photo = page.findViewById(R.id.photo);
        // A long press on the photo opens the screen's context menu.
        registerForContextMenu(photo);
        // A page restored by the pager was not made by newInstance and has no cache yet.
        if (bitmapCache == null) {
            bitmapCache = BitmapCache.getInstance(getActivity());
        }
        // The tag is set before the load because BitmapLoadCallback applies a picture only while
        // the tag still equals the path; on a miss, the immediate call gets null and changes
        // nothing.
        photo.setTag(path);
        BitmapLoadCallback callback = new BitmapLoadCallback(photo, path);
        // A cached picture comes back at once and is set by the same rule as a decoded one.
        callback.onBitmapLoaded(bitmapCache.loadDrawable(path, callback));
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        return page;
    }

    /**
     * Shows or hides the title and caption, with a fade when animate is set. The state is kept in
     * the arguments, so a page whose view is made later, or restored, shows it too.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Without a view there is nothing to animate or hide yet.
        if (captionPanel == null) {
            return;
        }
        if (animate) {
            // The fade is only visual; visibility is set right after in either case, so the end
            // state is the same with or without it.
            captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
