// Stand-in for Blaze3D's NativeImage: a CPU-side image of ARGB pixels.
package com.mojang.blaze3d.platform;

public class NativeImage {
    public enum Format { RGBA }

    public final int width;
    public final int[] pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void setPixel(int x, int y, int color) {
        pixels[y * width + x] = color;
    }
}
