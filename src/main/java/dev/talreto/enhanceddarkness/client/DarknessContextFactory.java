package dev.talreto.enhanceddarkness.client;

import dev.talreto.enhanceddarkness.engine.DarknessContext;
import dev.talreto.enhanceddarkness.engine.DimensionProfile;
import dev.talreto.enhanceddarkness.mixin.ClientLevelAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.MoonPhase;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Собирает {@link DarknessContext} из текущего состояния {@link Minecraft}.
 *
 * <p>Возвращает {@code null}, если мира или игрока ещё нет.
 */
public final class DarknessContextFactory {

    private DarknessContextFactory() {
    }

    /**
     * Takes a one-frame snapshot of the world, weather, effects and options. Returns null when
     * either the world or the player is absent, so every caller must check the result.
     */
    public static DarknessContext capture(Minecraft mc, float partialTicks) {
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return null;

        DimensionProfile dimension = DimensionProfile.fromId(level.dimension().identifier().toString());

        // ── Время суток: часы мира, приведённые к 0..24000, как доля суток ──
        long dayTime = (level.getDefaultClockTime() % 24000L + 24000L) % 24000L;
        // The double modulo keeps negative clock values in range: -1000 becomes 23000, which gives
        // a fraction of about 0.958.
        float dayFraction = dayTime / 24000.0F;

        // ── Фаза луны читается из атрибутов окружения ──
        MoonPhase phase = level.environmentAttributes().getValue(EnvironmentAttributes.MOON_PHASE, player.blockPosition());
        // The phase index picks the vanilla per-phase brightness. The phase is read at the
        // player's block position, so local environment attributes apply.
        float moonBrightness = DimensionType.MOON_BRIGHTNESS_PER_PHASE[phase.index()];

        // ── Погода — из самого мира, а не из «видео-настроек» ────────────
        float rain = level.getRainLevel(partialTicks);
        float thunder = level.getThunderLevel(partialTicks);

        // Вспышка молнии (skyFlashTime) через аксессор ClientLevel: 1, пока она идёт.
        float flash = ((ClientLevelAccessor) level).enhanceddarkness$getSkyFlashTime() > 0 ? 1.0F : 0.0F;

        // ── Эффекты и вода ────
        float nightVision = 0f;
        // Night vision stays 0 without the effect, and the fade scale is only computed while the
        // effect is present.
        if (player.hasEffect(MobEffects.NIGHT_VISION)) {
            nightVision = GameRenderer.nightVisionScale(player, partialTicks);
        }
        // Эффект DARKNESS от Стража, сглаженный по partialTicks.
        float wardenDarkness = player.getEffectBlendFactor(MobEffects.DARKNESS, partialTicks);

        boolean submerged = player.isEyeInFluid(FluidTags.WATER);
        boolean conduitPower = player.hasEffect(MobEffects.CONDUIT_POWER);

        // Ванильный ползунок яркости
        float vanillaGamma = mc.options.gamma().get().floatValue();

        // The argument order must match the DarknessContext constructor. The gamma value is the
        // raw slider, passed whether or not the override setting is on.
        return new DarknessContext(
                dimension, dayFraction, moonBrightness,
                rain, thunder, flash,
                nightVision, wardenDarkness, submerged, conduitPower,
                vanillaGamma);
    }
}
