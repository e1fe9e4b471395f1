// Stand-in for Minecraft's Camera: it stands at the player's block.
package net.minecraft.client;

import net.minecraft.core.BlockPos;

public class Camera {
    public BlockPos blockPosition() {
        return new BlockPos(0, 64, 0);
    }
}
