/*
 * Stand-in for the ad network that serves the app's banner and interstitial ads; the real network
 * is not rebuilt. A banner is a plain placeholder labelled as an ad, and an interstitial never has
 * an ad to show, as with no network: every load fails.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdNetwork {

    /** A banner for one ad unit: a placeholder labelled as an ad. */
    public static final class Banner extends TextView {
        public Banner(Context context, String adUnit) {
            super(context);
            setText("Ad (" + adUnit + ")");
            setGravity(Gravity.CENTER);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        }
    }

    /** What an interstitial tells its owner. */
    public interface Listener {
        void onShown();

        void onClosed();

        void onFailed();
    }

    /** An interstitial with no network behind it: it never loads, so it never shows. */
    public static final class Interstitial {
        private final Listener listener;

        public Interstitial(Listener listener) {
            this.listener = listener;
        }

        public boolean isLoaded() {
            return false;
        }

        public void load() {
            listener.onFailed();
        }

        public boolean show(Activity activity) {
            return false;
        }
    }
}
