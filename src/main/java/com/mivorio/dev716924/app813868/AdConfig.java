package com.mivorio.dev716924.app813868;

public final class AdConfig {

    /** Where on a screen an ad goes. */
    public enum Placement {
        CONTENT
    }
}
