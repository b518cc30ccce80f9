package com.garmerex.game.candyboom;

public final class R {
}
