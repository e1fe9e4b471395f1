// Stand-in for Minecraft's SkyRenderer: it keeps the colour that it drew the sky disc with.
package net.minecraft.client.renderer;

public class SkyRenderer {
    public int drawnColor;

    public void renderSkyDisc(int skyColor) {
        drawnColor = skyColor;
    }
}
