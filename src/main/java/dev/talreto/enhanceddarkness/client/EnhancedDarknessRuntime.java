package dev.talreto.enhanceddarkness.client;

import dev.talreto.enhanceddarkness.engine.DarknessContext;
import dev.talreto.enhanceddarkness.engine.DarknessEngine;
import dev.talreto.enhanceddarkness.engine.DarknessSettings;

/**
 * Текущий кадр на CPU — 256 готовых коэффициентов яркости.
 */
public final class EnhancedDarknessRuntime {

    private EnhancedDarknessRuntime() {
    }

    /** Размер лайтмапи по рёбрам — 16×16. */
    public static final int SIZE = 16;
    /**
     * 16 × 16 = 256 cells.
     */
    public static final int CELLS = SIZE * SIZE;

    /** Текущие настройки. */
    public static DarknessSettings settings = new DarknessSettings();

    /** Таблица коэффициентов, индекс = {@code sky * 16 + block}. */
    public static final float[] factors = new float[CELLS];

    /** Нижний предел коэффициента: ячейка не становится абсолютно чёрной. */
    private static final float FLOOR = 0.02f;

    /**
     * Overwrites every cell and must run before the renderer reads `factors`. The result is never
     * below 0.02, even when a dimension's minimum brightness is 0. There is no upper clamp here;
     * values above 1 are clipped when written to the texture.
     */
    public static void updateForFrame(DarknessContext ctx) {
        for (int sky = 0; sky < SIZE; sky++) {
            for (int block = 0; block < SIZE; block++) {
                float f = DarknessEngine.brightnessFactor(block, sky, ctx, settings);
                factors[sky * SIZE + block] = Math.max(FLOOR, f);
            }
        }
    }
}
