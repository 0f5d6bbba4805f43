package com.mivorio.dev716924.app813868;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the tests do as a user would: wait for loads, long-press and pick, read files back. */
final class Screens {

    static final String FOLDER = "Gallery156153/gallery_813868_716924_156153/";

    /** Lets background loads finish and their results reach the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and picks the context menu item with that title. */
    static void longPressAndPick(View view, String title) {
        view.performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The intent inside a chooser, after checking that it is one. */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Checks that the chooser shares the asset through FileAssetProvider. */
    static void assertShares(Intent chooser, String file) {
        Intent send = chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev716924.app813868.provider.FileAssetProvider/"
                + FOLDER + file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Checks that the chooser offers a content URI to Set-as apps and that the folder the app
     * names in Pictures holds the asset under that name.
     */
    static void assertSetsAs(Intent chooser, String copyName, String file) throws IOException {
        Intent attach = chosen(chooser);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        assertArrayEquals(asset(file), read(new FileInputStream(new File(folders[0], copyName))));
    }

    static byte[] asset(String file) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file));
    }

    static byte[] read(InputStream in) throws IOException {
        assertNotNull(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
