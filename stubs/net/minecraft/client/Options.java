// Stand-in for Minecraft's Options: the brightness slider, 0.5 by default.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);

    public OptionInstance<Double> gamma() {
        return gamma;
    }
}
