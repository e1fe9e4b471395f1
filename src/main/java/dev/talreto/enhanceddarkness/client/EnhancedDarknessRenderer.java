package dev.talreto.enhanceddarkness.client;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import dev.talreto.enhanceddarkness.engine.DarknessContext;
import dev.talreto.enhanceddarkness.engine.LightMath;

import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ядро замены lightmap-пайплайна.
 *
 * <p>Майкрафт рисует мир, сэмплируя 2D-текстуру <b>16×16</b>, где
 * координата U — блок-свет (0..15), V — небо (0..15).
 *
 * <p>{@link #prepareFrame} каждый кадр вычисляет <b>свой</b>
 * коэффициент яркости для каждой из 256 ячеек и печатает его
 * в {@code GpuTexture}; пайплайн {@link #ED_LIGHTMAP} с фрагментным шейдером
 * {@code enhanceddarkness:core/ed_lightmap} читает эту текстуру.
 */
public final class EnhancedDarknessRenderer {

    private EnhancedDarknessRenderer() {
    }

    /**
     * Must match the mod's resource namespace, because the pipeline and fragment shader
     * identifiers are built from it.
     */
    public static final String MOD_ID = "enhanceddarkness";

    /**
     * Наш пайплайн для lightmap: ванильный screenquad и свой фрагментный шейдер,
     * который читает карту коэффициентов через сэмплер {@code EDFactors}.
     */
    public static final RenderPipeline ED_LIGHTMAP = RenderPipeline.builder()
            .withLocation(Identifier.fromNamespaceAndPath(MOD_ID, "pipeline/ed_lightmap"))
            // Тот же screenquad, что у ванильной lightmap.
            .withVertexShader(Identifier.fromNamespaceAndPath("minecraft", "core/screenquad"))
            .withFragmentShader(Identifier.fromNamespaceAndPath(MOD_ID, "core/ed_lightmap"))
            .withBindGroupLayout(BindGroupLayouts.GLOBALS)
            .withBindGroupLayout(BindGroupLayouts.LIGHTMAP_INFO)
            .withBindGroupLayout(
                    BindGroupLayout.builder()
                            .withSampler("EDFactors")
                            .build())
            .withPrimitiveTopology(PrimitiveTopology.TRIANGLES)
            .build();

    /** Готова ли карта коэффициентов на текущий кадр. */
    public static volatile boolean active = false;

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID + "/render");

    /** Debug: один раз залогировать, что {@code render} реально вызывается нашим миксином. */
    private static boolean firstRenderLogged = false;

    /**
     * Created lazily on the first frame that has a world, and reused from then on. Until then
     * textureView() and sampler() return null.
     */
    private static GpuTexture texture;
    private static GpuTextureView textureView;

    /** Сэмплер карты коэффициентов: края зажаты, фильтр NEAREST. */
    private static GpuSampler sampler;

    /**
     * CPU-side staging image. It is reused every frame and uploaded whole.
     */
    private static NativeImage image;

    /** Пайплайн уже прекомпилирован. */
    private static boolean compiled = false;

    // ------------------------------------------------------------------

    /** Вычислить и отправить значения на текущий кадр. */
    public static void prepareFrame() {
        // Every early return clears `active`, so a map from an earlier world is never marked
        // ready.
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;

        if (level == null || player == null) {
            active = false;
            return;
        }

        float partialTicks = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        DarknessContext ctx = DarknessContextFactory.capture(mc, partialTicks);
        if (ctx == null) {
            active = false;
            return;
        }

        // Считаем 256 коэффициентов на этот кадр.
        EnhancedDarknessRuntime.updateForFrame(ctx);

        // Runs after the factors are computed. The first call creates the GPU texture, view,
        // sampler and image.
        ensureResources();

        // Печатаем в текстуру: одно значение в R, G и B,
        // строка — свет неба, столбец — свет блока.
        final int size = EnhancedDarknessRuntime.SIZE;
        // Row is sky light and column is block light, the same layout as the factors index. This
        // matches the V=sky, U=block convention of the lightmap.
        for (int sky = 0; sky < size; sky++) {
            for (int block = 0; block < size; block++) {
                // Clamped to 0..1 before scaling. The 0.02 floor becomes round(5.1) = 5, and
                // anything above 1 is written as 255.
                float f = LightMath.saturate(EnhancedDarknessRuntime.factors[sky * size + block]);
                int v = Math.round(f * 255f);
                // Alpha is opaque and the value is repeated in all three colour channels, so
                // channel order in the image format does not affect the result.
                int argb = 0xFF_000000 | (v << 16) | (v << 8) | v;
                image.setPixel(block, sky, argb);
            }
        }

        // Uploads all 256 cells every frame, even if nothing changed.
        RenderSystem.getDevice().createCommandEncoder().writeToTexture(texture, image);

        active = true;
    }

    private static void ensureResources() {
        if (texture != null) return;

        GpuDevice device = RenderSystem.getDevice();
        // A 16×16 texture with one layer and one mip level.
        texture = device.createTexture(
                "Enhanced Darkness factors",
                GpuTexture.USAGE_COPY_DST | GpuTexture.USAGE_TEXTURE_BINDING,
                GpuFormat.RGBA8_UNORM,
                EnhancedDarknessRuntime.SIZE, EnhancedDarknessRuntime.SIZE,
                1, 1);
        textureView = device.createTextureView(texture);
        // NEAREST filtering makes each cell read exactly, with no blending between neighbouring
        // light levels. Clamping keeps edge samples on the border cells.
        sampler = device.createSampler(
                AddressMode.CLAMP_TO_EDGE,
                AddressMode.CLAMP_TO_EDGE,
                FilterMode.NEAREST,
                FilterMode.NEAREST,
                1,
                OptionalDouble.empty());
        image = new NativeImage(NativeImage.Format.RGBA,
                EnhancedDarknessRuntime.SIZE, EnhancedDarknessRuntime.SIZE, false);

        // Together with the texture check above, precompilation happens only on the first resource
        // creation.
        if (!compiled) {
            device.precompilePipeline(ED_LIGHTMAP);
            compiled = true;
        }
    }

    // ------------------------------------------------------------------

    public static GpuTextureView textureView() {
        return textureView;
    }

    public static GpuSampler sampler() {
        return sampler;
    }

    /**
     * Однократно логирует, что {@code Lightmap#render} действительно вызывается,
     * чтобы не спамить кадровый лог.
     */
    public static void noteRenderCalled(boolean needsUpdate) {
        // Only the first call logs. Later calls do nothing.
        if (!firstRenderLogged) {
            firstRenderLogged = true;
            LOGGER.info("Lightmap#render ВЫЗЫВАЕТСЯ (needsUpdate={}) — наш рендер-путь активен.", needsUpdate);
        }
    }
}
