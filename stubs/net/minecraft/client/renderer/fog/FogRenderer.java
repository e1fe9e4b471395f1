// Stand-in for Minecraft's FogRenderer: it gives one fixed, vanilla-like fog colour.
package net.minecraft.client.renderer.fog;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Vector4f;

public class FogRenderer {
    public static final Vector4f VANILLA_FOG = new Vector4f(0.75f, 0.85f, 1.0f, 1.0f);

    public void computeFogColor(Camera camera, float partialTicks, ClientLevel level,
                                int renderDistance, float darkenWorldAmount, Vector4f dest) {
        dest.set(VANILLA_FOG);
    }
}
