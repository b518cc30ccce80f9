package com.garmerex.game.candyboom;

public final class R$string {
    /**
     * Identifier of the app_name string resource, not its text.
     */
    public static final int app_name = 2130903040;
}
