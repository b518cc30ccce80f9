package com.garmerex.game.candyboom;

public final class R$integer {
    /**
     * Identifier of the integer resource, not the version value itself.
     */
    public static final int google_play_services_version = 2130968576;
}
