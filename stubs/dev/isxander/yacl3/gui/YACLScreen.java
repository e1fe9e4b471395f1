// Stand-in for YACL's config screen: it knows its config, and closes back to its parent.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
    public final YetAnotherConfigLib config;
    public final Screen parent;

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreen(parent);
    }
}
