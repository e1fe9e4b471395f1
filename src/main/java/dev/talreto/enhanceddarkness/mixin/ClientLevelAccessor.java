package dev.talreto.enhanceddarkness.mixin;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@link ClientLevel}'s getSkyFlashTime() counter so the darkness
 * model can build a lightning flash curve.
 */
@Mixin(ClientLevel.class)
public interface ClientLevelAccessor {
    /**
     * The string must match ClientLevel's method name. The prefixed interface name avoids clashes
     * on the mixed-in class.
     */
    @Invoker("getSkyFlashTime")
    int enhanceddarkness$getSkyFlashTime();
}
