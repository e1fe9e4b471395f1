// Stand-in for YACL's float slider: a value is kept to the range and moved to the nearest step.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private float min;
    private float max;
    private float step;

    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(Float min, Float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(Float step) {
        this.step = step;
        return this;
    }

    @Override
    public Float fromText(String text) {
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return null;
        }
        if (Float.isNaN(value)) return null;
        float stepped = min + Math.round((Math.max(min, Math.min(max, value)) - min) / step) * step;
        // Rounded to 4 places so that steps such as 0.01 read as written.
        return Math.min(max, Math.round(stepped * 1e4) / 1e4f);
    }
}
