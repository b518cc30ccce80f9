/*
 * Holds a fixed coordinate table and builds the full-screen background image.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Backdrop {
    /**
     * Group i holds i+1 pairs {x, y}, so columnXs[2] has three pairs; every y is 158.
     */
    static final int[][][] columnXs = {
            {
                    {186, 158},
            },
            {
                    {160, 158},
                    {234, 158},
            },
            {
                    {98, 158},
                    {186, 158},
                    {273, 158},
            },
            {
                    {84, 158},
                    {160, 158},
                    {234, 158},
                    {309, 158},
            }
    };

    public static Image createBackground() {
        Image bg = new Image(Assets.backgroundImage);
        // Stretched to 480 by 800 whatever the texture's own size.
        bg.setSize(480, 800);

        return bg;
    }
}
