package com.mivorio.dev716924.app813868;

/** When InterstitialHelperBase runs its pending action, as getActionTiming() names it. */
public final class ActionTiming {
    /** At once, before the ad is tried. */
    public static final int BEFORE_SHOW = 0;
    /** When the ad displays. */
    public static final int ON_SHOW = 1;
    /** When the ad closes. */
    public static final int ON_CLOSE = 2;
    /** When the ad closes or fails. */
    public static final int ON_CLOSE_OR_FAILURE = 3;
}
