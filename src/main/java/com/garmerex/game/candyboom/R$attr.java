package com.garmerex.game.candyboom;

/**
 * No attribute resources are defined.
 */
public final class R$attr {
}
