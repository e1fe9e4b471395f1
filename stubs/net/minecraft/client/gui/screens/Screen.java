// Stand-in for Minecraft's Screen: a title, and closing back to the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }
}
