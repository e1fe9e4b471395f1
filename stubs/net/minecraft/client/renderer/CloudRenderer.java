// Stand-in for Minecraft's CloudRenderer: it keeps the colour that it drew the clouds with.
package net.minecraft.client.renderer;

public class CloudRenderer {
    public int drawnColor;

    public void render(int cloudColor) {
        drawnColor = cloudColor;
    }
}
