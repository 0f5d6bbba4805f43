package com.mivorio.dev716924.app813868;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, loaded from the app's assets with Glide, under its title and
 * caption. A thumbnail that the grid already cached shows while the photo loads.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PATH, path);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(arguments);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(arguments.getString(TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(arguments.getString(CAPTION));
        showCaptions(page, arguments.getBoolean(CAPTIONS_VISIBLE), false);

        // A page that the system recreated was handed no cache: the app has one.
        if (imageCache == null) {
            imageCache = ImageCache.from(getActivity());
        }
        String path = arguments.getString(PATH);
        ImageView photo = page.findViewById(R.id.photo);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + path))
                .placeholder(imageCache.get(path))
                .into(photo);
        // A long press on the photo opens the viewer's wallpaper and share menu.
        registerForContextMenu(photo);
        return page;
    }

    /** Shows or hides the title and caption; the choice also holds for a view made later. */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        View page = getView();
        if (page != null) {
            showCaptions(page, visible, animate);
        }
    }

    private static void showCaptions(View page, boolean visible, boolean animate) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        for (int id : new int[] {R.id.title, R.id.caption}) {
            View caption = page.findViewById(id);
            if (animate && caption.getVisibility() != visibility) {
                caption.startAnimation(AnimationUtils.loadAnimation(page.getContext(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            caption.setVisibility(visibility);
        }
    }
}
