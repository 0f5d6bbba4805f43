/*
 * Exercises the photo viewer activity as a user would: opening at a position passed in
 * "index_position", paging, toggling captions across live pages and recreation, sharing or setting
 * the wallpaper from the menu or a long press, handling a refused storage permission, and the
 * toast after a wallpaper change. open keeps the controller so a test can recreate the activity.
 * page and onPage reach a page's views through the pager adapter's fragment list. Glide's static
 * state is torn down after each test so loads do not carry over.
 */
package com.mivorio.dev716924.app813868;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Kept from the last open so a test can recreate the same activity and read its new instance.
     */
    private ActivityController<Gallery156153_Content> controller;

    private Gallery156153_Content open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery156153_Content.class)
                .putExtra("index_position", position);
        // setup() takes the activity through create, start and resume, so the pager has built its
        // pages before the test reads them.
        controller = Robolectric.buildActivity(Gallery156153_Content.class, intent).setup();
        return controller.get();
    }

    private static View page(Gallery156153_Content viewer, int position) {
        // Each entry hands back its fragment through get(), which may give null; the page then has
        // no view and null is returned.
        Fragment fragment = viewer.pagerAdapter.pageFragments.get(position).get();
        return fragment == null ? null : fragment.getView();
    }

    private static View onPage(Gallery156153_Content viewer, int position, int id) {
        // Calls straight through, so the page must exist; a missing page fails with a
        // NullPointerException.
        return page(viewer, position).findViewById(id);
    }

    /** What the photo view shows once a fade from a placeholder has ended. */
    private static Drawable shown(View photo) {
        Drawable drawable = ((ImageView) photo).getDrawable();
        // Layer 1 of a TransitionDrawable is the image faded in; any other drawable is already the
        // final one.
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    @After
    public void resetGlide() {
        // Glide keeps a static instance, so it is torn down by reflection to start each test
        // without it.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    @Test
    public void opensOnTheTappedPhotoWithItsTitleAndCaptionAndPagesOn() throws Exception {
        BitmapDrawable thumbnail = new BitmapDrawable(Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
        // The thumbnail is cached under the same asset path the viewer uses, so the viewer can
        // find and show it as a placeholder.
        ImageCache.from(RuntimeEnvironment.getApplication()).put(Screens.FOLDER + "green_circle.png", thumbnail);
        Gallery156153_Content viewer = open(1);
        Screens.settle();
        // The grid's cached thumbnail shows until the photo fades in over it.
        assertSame(thumbnail, ((TransitionDrawable) ((ImageView) onPage(viewer, 1, R.id.photo)).getDrawable()).getDrawable(0));
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green circle", ((TextView) onPage(viewer, 1, R.id.title)).getText().toString());
        assertEquals("A green circle on white.", ((TextView) onPage(viewer, 1, R.id.caption)).getText().toString());
        assertTrue(shown(onPage(viewer, 1, R.id.photo)) instanceof GlideBitmapDrawable);
        // The test expects the ad container on this screen to hold no views.
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.contentAdLayout)).getChildCount());

        // Moving to page 2 needs another settle so its text and photo load before they are
        // checked.
        viewer.pager.setCurrentItem(2);
        Screens.settle();
        assertEquals("Blue circle", ((TextView) onPage(viewer, 2, R.id.title)).getText().toString());
        assertTrue(shown(onPage(viewer, 2, R.id.photo)) instanceof GlideBitmapDrawable);
    }

    @Test
    public void runsThePinnedTwinOfItsManifestTheme() {
        Gallery156153_Content viewer = open(0);
        // mThemeResource is read by reflection; the test expects the pinned no-image override
        // style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage,
                (int) ReflectionHelpers.getField(viewer, "mThemeResource"));
    }

    @Test
    public void captionsToggleOnAllLivePagesAndSurviveRecreation() {
        Gallery156153_Content viewer = open(1);
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.INVISIBLE, onPage(viewer, 1, R.id.title).getVisibility());
        assertEquals(View.INVISIBLE, onPage(viewer, 1, R.id.caption).getVisibility());
        assertNotNull(onPage(viewer, 1, R.id.title).getAnimation());
        // Page 0 is live but off screen: it is hidden too, but without an animation, which only
        // the current page gets.
        assertEquals(View.INVISIBLE, onPage(viewer, 0, R.id.title).getVisibility());
        assertNull(onPage(viewer, 0, R.id.title).getAnimation());

        // After recreation the hidden state holds, also for page 2, built only now; the next
        // toggle shows them again.
        viewer = controller.recreate().get();
        assertEquals(View.INVISIBLE, onPage(viewer, 1, R.id.caption).getVisibility());
        assertEquals(View.INVISIBLE, onPage(viewer, 2, R.id.caption).getVisibility());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, onPage(viewer, 1, R.id.caption).getVisibility());
        assertEquals(View.VISIBLE, onPage(viewer, 2, R.id.title).getVisibility());
    }

    @Test
    public void menuSetsTheCurrentPhotoAsWallpaperAndShares() throws Exception {
        // Granting storage permission up front means the menu action goes straight on with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery156153_Content viewer = open(2);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // The set-as action stores a copy named wallpaper.png in a folder under Pictures and
        // offers it through a chooser.
        Screens.assertSetsAs(shadowOf(viewer).getNextStartedActivity(), "wallpaper.png", "blue_circle.png");
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Screens.assertShares(shadowOf(viewer).getNextStartedActivity(), "blue_circle.png");
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery156153_Content viewer = open(0);
        Screens.longPressAndPick(onPage(viewer, 0, R.id.photo), "Share");
        Screens.assertShares(shadowOf(viewer).getNextStartedActivity(), "red_circle.png");
        Screens.longPressAndPick(onPage(viewer, 0, R.id.photo), "Set as wallpaper");
        Screens.assertSetsAs(shadowOf(viewer).getNextStartedActivity(), "wallpaper.png", "red_circle.png");
    }

    @Test
    public void refusedPermissionDoesNothingAndTheRationaleAsksAgain() {
        Gallery156153_Content viewer = open(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the permission the viewer requests it with request code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drains any activity already started, so the check after the denial sees only what the
        // denial itself starts.
        shadowOf(viewer).getNextStartedActivity();
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial starts nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Clearing the recorded request lets the next assert show that, while the rationale is up,
        // no request is made yet.
        ReflectionHelpers.setField(shadowOf(viewer), "lastRequestedPermission", null);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        ((android.support.v7.app.AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserTheAssetIsWrittenAndOnlyThatChangeIsToasted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, a started intent no activity can handle fails, so the viewer
        // writes the wallpaper itself through WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery156153_Content viewer = open(1);
        // A change the viewer did not make shows no toast.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one set produce a single toast: only the change the viewer
        // made is reported, and only once.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
