// Stand-in for Minecraft's DeltaTracker: the part of a tick between two frames.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
