package dev.talreto.enhanceddarkness.engine;

/**
 * Maps the registry keys of the vanilla dimensions to the small set of
 * profiles the darkness model understands. Unknown dimensions (modded or
 * custom) fall back to the {@link #CUSTOM} profile.
 */
public enum DimensionProfile {
    OVERWORLD,
    NETHER,
    END,
    CUSTOM;

    /**
     * Resolves a profile from a string dimension identifier such as
     * {@code minecraft:overworld}.
     */
    public static DimensionProfile fromId(String dimensionId) {
        // A missing id is treated like an unknown modded dimension.
        if (dimensionId == null) return CUSTOM;
        // The match is exact and case-sensitive. An id without the "minecraft:" namespace falls to
        // CUSTOM.
        return switch (dimensionId) {
            case "minecraft:overworld" -> OVERWORLD;
            case "minecraft:the_nether" -> NETHER;
            case "minecraft:the_end" -> END;
            default -> CUSTOM;
        };
    }
}
