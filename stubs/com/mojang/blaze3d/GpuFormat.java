// Stand-in for Blaze3D's GpuFormat.
package com.mojang.blaze3d;

public enum GpuFormat { RGBA8_UNORM }
