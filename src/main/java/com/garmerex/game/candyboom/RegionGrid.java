/*
 * Splits Assets.levelRegions into rows of five regions, filled once by the constructor.
 */
package com.garmerex.game.candyboom;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class RegionGrid {
    int baseY = 300;
    /**
     * Row count is length / 5, so with 23 regions there are 4 rows and the last 3 regions are left
     * out.
     */
    TextureAtlas.AtlasRegion[][] regionRows = new TextureAtlas.AtlasRegion[Assets.levelRegions.length / 5][5];
    int spacingY = 100;
    int startY = -200;

    public RegionGrid() {
        loadRegions();
    }

    public void loadRegions() {
        for (int y = 0; y < Assets.levelRegions.length / 5; y++) {
            TextureAtlas.AtlasRegion[] row = new TextureAtlas.AtlasRegion[5];
            for (int x = 0; x < 5; x++) {
                // Row-major index: row 2, column 3 reads region 13.
                int index = y * 5 + x;
                row[x] = Assets.levelRegions[index];
            }
            regionRows[y] = row;
        }
    }
}
