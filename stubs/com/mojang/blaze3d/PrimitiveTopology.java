// Stand-in for Blaze3D's PrimitiveTopology.
package com.mojang.blaze3d;

public enum PrimitiveTopology { TRIANGLES }
