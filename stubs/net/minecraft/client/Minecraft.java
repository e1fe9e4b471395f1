// Stand-in for Minecraft's client: the world, player, options and screen that the mod reads.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Nothing ticks between frames here, so no partial tick has passed. */
    public DeltaTracker getDeltaTracker() {
        return runsNormally -> 0.0f;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
