/*
 * Drives the gallery screen under Robolectric: it launches the screen with the package's launch
 * intent, then checks the title, the square thumbnails and the column count, the thumbnail cache
 * and load task, the tap that opens the viewer, and the long-press menu that sets a wallpaper or
 * shares a photo through the asset provider.
 */
package com.mivorio.dev716924.app813868;

import static com.mivorio.dev716924.app813868.Screens.FOLDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Gallery156153 activity;
    private RecyclerView recycler;

    private void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the screen through create, start and resume to a visible layout, so the
        // grid's holders exist.
        activity = (Gallery156153) Robolectric.buildActivity(Gallery156153.class, launch).setup().get();
        recycler = activity.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // Works only for a laid-out position: the holder lookup yields null otherwise.
        return (ImageView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void launcherShowsTitleAndOneSquareThumbnailPerPhoto() throws Exception {
        launch();
        Screens.settle();
        assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle());
        // All three items are laid out at once, so each holder lookup below finds a view.
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(thumbnail(i).getWidth(), thumbnail(i).getHeight());
            assertNotNull(thumbnail(i).getDrawable());
        }
        // The policy "none" leaves the banner area empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w1000dp-h1600dp")
    public void columnsAreAThirdOfTheShorterSideRoundedUpToCoverTheWidth() {
        launch();
        // The shorter side is 1000dp and a third of it is 333; 1000 / 333 is just over 3, so
        // rounding up gives 4 columns, each 1000 / 4 = 250 pixels wide, as one dp is one pixel
        // here.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(250, thumbnail(0).getLayoutParams().width);
        // 4dp of spacing between items, half on each side.
        assertEquals(2, recycler.getLayoutManager().getLeftDecorationWidth(recycler.getChildAt(0)));
    }

    @Test
    public void cachedThumbnailShowsAtOnceAndALoadSkipsARecycledView() throws Exception {
        launch();
        Screens.settle();
        ImageCache cache = ImageCache.from(activity);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
        // Clearing the drawable and binding again shows that the bind itself sets the cached
        // instance.
        thumbnail(0).setImageDrawable(null);
        recycler.getAdapter().onBindViewHolder(holder, 0);
        assertSame(cache.get(FOLDER + "red_circle.png"), thumbnail(0).getDrawable());
        // A cache hit leaves the view untagged.
        assertNull(thumbnail(0).getTag());

        // Emptying the cache forces a miss, so the call below starts a load task.
        cache.evictAll();
        ImageView recycled = new ImageView(activity);
        recycled.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
        // The view carries another path, as a recycled one would, so the finished task must not
        // draw on it.
        recycled.setTag(FOLDER + "blue_circle.png");
        // The 40-pixel layout width becomes the task's target size.
        assertNull(cache.get(FOLDER + "green_circle.png", new ThumbnailLoadTask(recycled, FOLDER + "green_circle.png")));
        Screens.settle();
        // The view stays empty, yet the decoded bitmap is still cached.
        assertNull(recycled.getDrawable());
        // Sampled down by 8 to 60x40, the smallest that still covers 40x40.
        assertEquals(60, cache.get(FOLDER + "green_circle.png").getBitmap().getWidth());
    }

    @Test
    public void tapOpensTheViewerOnThatPhotoOnce() {
        launch();
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery156153_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // No second start: one tap opens the viewer once, and no interstitial round is left open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(AdLoader.interstitial);
    }

    @Test
    public void longPressSetsWallpaperUnderAFreeNameEachTime() throws Exception {
        // The photo is copied to external storage first, so the write permission is granted up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        Screens.longPressAndPick(recycler.findViewHolderForAdapterPosition(0).itemView, "Set as wallpaper");
        Screens.assertSetsAs(shadowOf(activity).getNextStartedActivity(), "wallpaper.png", "red_circle.png");
        // The first name is now taken, so the second photo is saved as wallpaper1.png.
        Screens.longPressAndPick(recycler.findViewHolderForAdapterPosition(1).itemView, "Set as wallpaper");
        Screens.assertSetsAs(shadowOf(activity).getNextStartedActivity(), "wallpaper1.png", "green_circle.png");
    }

    @Test
    public void longPressSharesTheProviderUriThatReadsBackThePhoto() throws Exception {
        launch();
        Screens.longPressAndPick(recycler.findViewHolderForAdapterPosition(2).itemView, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Screens.assertShares(chooser, "blue_circle.png");
        Uri shared = Screens.chosen(chooser).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", activity.getContentResolver().getType(shared));
        // Reading the shared URI back through the resolver must give the asset's exact bytes.
        assertArrayEquals(Screens.asset("blue_circle.png"),
                Screens.read(activity.getContentResolver().openInputStream(shared)));
    }
}
