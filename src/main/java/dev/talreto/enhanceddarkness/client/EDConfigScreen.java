/*
 * Builds the YACL settings screen directly over the shared DarknessSettings object held in
 * EnhancedDarknessRuntime.settings. The slider, toggle and master factories bind each option to
 * one settings field through getter and setter lambdas with instant state managers, so an edit
 * lands in that object while the screen is open, and Save only persists it through EDConfig.save.
 * Master toggles switch their dependent options on and off through a change listener. Preset
 * buttons push one preset's values into the core options, and dimensionGroup builds one collapsed
 * group per dimension's settings, offering either a moonlight or an ambient slider depending on
 * whether that dimension has a day/night cycle.
 */
package dev.talreto.enhanceddarkness.client;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.StateManager;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import dev.talreto.enhanceddarkness.engine.DarknessSettings;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Экран настроек YACL 3.
 *
 * <p>Сгруппирован по смыслу:
 * <ol>
 *   <li>&laquo;Darkness&raquo; — пресеты, основное, источники света, ползунок яркости;</li>
 *   <li>&laquo;Night &amp; weather&raquo; — лунный свет и молнии;</li>
 *   <li>&laquo;Dimensions&raquo; — своя группа
 *       на каждый {@link DarknessSettings.DimensionSettings}.</li>
 * </ol>
 */
public final class EDConfigScreen {

    /**
     * Static-only holder; create is the single public way in, so no instance is ever needed.
     */
    private EDConfigScreen() {
    }

    // ----------------------------------------------------------------
    // Фабрика опций
    // ----------------------------------------------------------------

    private static Option<Float> slider(String name, String tooltip, float def,
            float min, float max, float step,
            Supplier<Float> get, Consumer<Float> set) {
        // The def argument is what the option resets to, while get and set tie it to one settings
        // field; range and step bound the slider, so for example 0..1 with step 0.01 gives 101
        // positions.
        return Option.<Float>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(tooltip)))
                .stateManager(StateManager.createInstant(def, get, set))
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(min, max)
                        .step(step))
                .build();
    }

    /**
     * Same wiring as slider, but with a tick box, for boolean fields.
     */
    private static Option<Boolean> toggle(String name, String tooltip, boolean def,
            Supplier<Boolean> get, Consumer<Boolean> set) {
        return Option.<Boolean>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(tooltip)))
                .stateManager(StateManager.createInstant(def, get, set))
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    /**
     * Выключатель фичи (лунный свет, молнии). При каждом изменении его значения
     * {@code dependents} становятся доступны или недоступны вслед за ним.
     */
    private static Option<Boolean> master(String name, String tooltip, boolean def,
            Supplier<Boolean> get, Consumer<Boolean> set,
            List<Option<?>> dependents) {
        // The listener fires when the value changes and passes that value to setAvailable on every
        // dependent, so unticking the master greys out its sub-options and ticking it enables them
        // again; the dependents must already be built, since the list is passed in.
        return Option.<Boolean>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(tooltip)))
                .stateManager(StateManager.createInstant(def, get, set))
                .controller(TickBoxControllerBuilder::create)
                .listener((option, value) -> dependents.forEach(d -> d.setAvailable(value)))
                .build();
    }

    // ----------------------------------------------------------------
    // Сам экран
    // ----------------------------------------------------------------

    public static Screen create(Screen parent) {
        // Every getter and setter lambda below captures this reference when the screen is built,
        // so all edits go to this exact instance.
        DarknessSettings s = EnhancedDarknessRuntime.settings;

        // ── «Основное» ────────────────────────────────────────────────
        var enabled = toggle(
                "Enabled", "Master switch for the darkness effect.",
                true, () -> s.enabled, v -> s.enabled = v);
        // Default 1.0 on a 0..1 range with 0.01 steps.
        var strength = slider("Darkness strength",
                "How strongly the mod darkens. 0 = vanilla, 1 = full.",
                1.0f, 0, 1, 0.01f, () -> s.darknessStrength, v -> s.darknessStrength = v);
        // Default 3.6 on a 1..6 range with 0.1 steps, giving 51 positions.
        var gamma = slider("Darkness curve (gamma)",
                "Higher = darkness falls off harder. Default 3.6. This sits on top of vanilla's own "
                        + "falloff, so weak sources lose far more than bright ones: a torch keeps most of "
                        + "its light, a redstone torch keeps almost none. Lower it if you build with redstone "
                        + "in the dark.",
                3.6f, 1, 6, 0.1f, () -> s.darknessGamma, v -> s.darknessGamma = v);

        // ── Источники света ───────────────────────────────────────────
        var blockScale = slider("Block light scale",
                "Multiplier for block light (torches, lava, lanterns).",
                1.0f, 0, 2, 0.05f, () -> s.blockLightScale, v -> s.blockLightScale = v);
        // Shares the 0..2 range and 0.05 step of the block light slider, so both sit at the
        // midpoint when left at their default of 1.0.
        var skyScale = slider("Sky light scale",
                "Multiplier for sky light (day and moon).",
                1.0f, 0, 2, 0.05f, () -> s.skyLightScale, v -> s.skyLightScale = v);

        // ── Защита от абуза яркости ───────────────────────────────────
        var override = toggle(
                "Override brightness slider",
                "Stops players cheating the dark with the video brightness slider.",
                true, () -> s.overrideVanillaGamma, v -> s.overrideVanillaGamma = v);
        // Default 0 on a 0..1 range; it is a plain slider, not a dependent of override, so it
        // stays editable whichever way override is set.
        var maxGamma = slider("Max slider influence",
                "How much the brightness slider is still allowed to help. 0 = none.",
                0.0f, 0, 1, 0.05f, () -> s.maxGammaInfluence, v -> s.maxGammaInfluence = v);

        // ── Лунный свет и молнии ──────────────────────────────────────
        var moonBrightness = slider("Full moon brightness",
                "How much of the night's brightness a full moon gives back. Caves stay black either "
                        + "way -- moonlight needs a view of the sky.",
                0.35f, 0, 1, 0.01f, () -> s.moonlightBrightness, v -> s.moonlightBrightness = v);
        // Built before moonEnabled because the master option needs its dependents to exist when it
        // is constructed.
        var moonPhase = toggle(
                "Follow the moon phase",
                "On: a full moon gives the value above, a new moon gives nothing. "
                        + "Off: the moon always shines full.",
                true, () -> s.moonPhaseScaling, v -> s.moonPhaseScaling = v);
        // Defaults to off; the immutable list holds the two options it enables or disables.
        var moonEnabled = master(
                "Moonlight",
                "Let the moon light the ground at night. Off by default -- with it on, a full moon "
                        + "is a reprieve and a new moon is the darkest night of the month.",
                false, () -> s.moonlightEnabled, v -> s.moonlightEnabled = v,
                List.of(moonBrightness, moonPhase));

        // Default 0.6 on a 0..1 range; built first so flashEnabled can list it as its only
        // dependent.
        var flashBrightness = slider("Flash brightness",
                "1.0 matches vanilla's flash. Slightly lower is kinder to eyes used to the dark.",
                0.6f, 0, 1, 0.05f,
                () -> s.lightningFlashBrightness, v -> s.lightningFlashBrightness = v);
        // Defaults to on and gates only flashBrightness.
        var flashEnabled = master(
                "Lightning flashes",
                "Let lightning light up the world. Without this the mod swallows the flash entirely "
                        + "and a thunderstorm looks like any other night. The 'Hide Lightning Flashes' "
                        + "accessibility option still wins.",
                true, () -> s.lightningFlashEnabled, v -> s.lightningFlashEnabled = v,
                List.of(flashBrightness));

        // ── Пресеты: кнопка сразу выставляет значения пресета в опции ──
        Function<DarknessSettings.Preset, ButtonOption> presetButton = preset -> {
            // The preset is built once, when the button is created, so every click reapplies the
            // same snapshot rather than building a fresh one.
            DarknessSettings p = preset.build();
            // Each button carries the preset's display name and description from the two switch
            // helpers below.
            return ButtonOption.createBuilder()
                    .name(Component.literal(presetName(preset)))
                    .description(OptionDescription.of(
                            Component.literal(presetDesc(preset))))
                    .action((yaclScreen, button) -> {
                        // requestSet goes through the option itself, so the on-screen widget
                        // updates and, with the instant state manager, the field in s changes at
                        // once; only these seven core, light source and brightness slider options
                        // are touched, while moonlight, lightning and per-dimension values keep
                        // whatever they had.
                        enabled.requestSet(p.enabled);
                        strength.requestSet(p.darknessStrength);
                        gamma.requestSet(p.darknessGamma);
                        blockScale.requestSet(p.blockLightScale);
                        skyScale.requestSet(p.skyLightScale);
                        override.requestSet(p.overrideVanillaGamma);
                        // Last of the seven values copied from the preset; nothing is written to
                        // disk here, only Save does that.
                        maxGamma.requestSet(p.maxGammaInfluence);
                    })
                    .build();
        };

        // Three categories in order: Darkness (presets, core, light sources, brightness slider),
        // Night and weather (moonlight, lightning), and Dimensions (four collapsed groups); the
        // save callback runs EDConfig.save when the user saves.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.literal("Enhanced Darkness"))
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Darkness"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Presets"))
                                .description(OptionDescription.of(Component.literal(
                                        "One-click intensity. Applies straight away; Save writes it to disk.")))
                                .option(presetButton.apply(DarknessSettings.Preset.SOFT))
                                .option(presetButton.apply(DarknessSettings.Preset.REALISTIC))
                                .option(presetButton.apply(DarknessSettings.Preset.NIGHTMARE))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Core"))
                                .option(enabled)
                                .option(strength)
                                .option(gamma)
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Light sources"))
                                .option(blockScale)
                                .option(skyScale)
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Brightness slider"))
                                .option(override)
                                .option(maxGamma)
                                .build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Night & weather"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Moonlight"))
                                .description(OptionDescription.of(Component.literal(
                                        "Off by default. Turning it on changes what a night means: "
                                                + "the moon's phase starts to matter.")))
                                .option(moonEnabled)
                                .option(moonBrightness)
                                .option(moonPhase)
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Lightning"))
                                .option(flashEnabled)
                                .option(flashBrightness)
                                .build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Dimensions"))
                        .group(dimensionGroup("Overworld",
                                "Has a day/night cycle and a moon. Black is fine here -- there is always "
                                        + "a torch or the moon.",
                                true, s.overworld))
                        .group(dimensionGroup("Nether",
                                "No day or night. Vanilla gives it a fairly bright ambient glow; a fully "
                                        + "black Nether reads as broken rather than scary.",
                                false, s.nether))
                        .group(dimensionGroup("End",
                                "No sun, no moon. The darkest place in the game.",
                                false, s.end))
                        .group(dimensionGroup("Other dimensions",
                                "Anything from another mod. Treated like the Overworld, but more cautiously.",
                                true, s.custom))
                        .build())
                // Save записывает настройки на диск.
                .save(EDConfig::save)
                .build()
                .generateScreen(parent);
    }

    /**
     * The field values read from d while the group is built double as each slider's default, so
     * resetting returns to the value the screen opened with, not to a fixed constant.
     */
    private static OptionGroup dimensionGroup(String title, String tooltip,
            boolean hasDayNightCycle, DarknessSettings.DimensionSettings d) {
        // Collapsed so the four dimension groups do not fill the category until opened.
        var group = OptionGroup.createBuilder()
                .name(Component.literal(title))
                .description(OptionDescription.of(Component.literal(tooltip)))
                .collapsed(true);

        // True for the Overworld and Other dimensions groups; only one of moonLightScale and
        // ambientSkyLight is editable per group, and the other keeps its current value untouched.
        if (hasDayNightCycle) {
            // Range 0..1 with 0.01 steps.
            group.option(slider("Moonlight scale",
                    "How much light the moon feeds into the sky light here.",
                    d.moonLightScale, 0, 1, 0.01f, () -> d.moonLightScale, v -> d.moonLightScale = v));
        } else {
            // Capped at 0.5, half the ceiling of the moonlight slider.
            group.option(slider("Ambient sky light",
                    "Constant background light, since there is no sun or moon here.",
                    d.ambientSkyLight, 0, 0.5f, 0.01f, () -> d.ambientSkyLight, v -> d.ambientSkyLight = v));
        }
        // Shown for every dimension: range 0..0.2 with 0.005 steps gives 41 positions.
        group.option(slider("Minimum brightness",
                "The darkest this world is allowed to get. 0 means literally black.",
                d.minBrightness, 0, 0.2f, 0.005f, () -> d.minBrightness, v -> d.minBrightness = v));

        // Builds the group with either two or three options depending on hasDayNightCycle.
        return group.build();
    }

    /**
     * The switch expression has no default branch, so it must cover every Preset constant; adding
     * one without a case here stops compilation.
     */
    private static String presetName(DarknessSettings.Preset p) {
        return switch (p) {
            case SOFT -> "Preset: Soft";
            case REALISTIC -> "Preset: Realistic";
            case NIGHTMARE -> "Preset: Nightmare";
        };
    }

    /**
     * Same exhaustive switch as presetName, supplying the button tooltip text.
     */
    private static String presetDesc(DarknessSettings.Preset p) {
        return switch (p) {
            case SOFT -> "Darker than vanilla, still comfortable to play.";
            case REALISTIC -> "Genuinely dark nights and caves.";
            case NIGHTMARE -> "Full darkness — no light source, no vision. This is the default.";
        };
    }
}
