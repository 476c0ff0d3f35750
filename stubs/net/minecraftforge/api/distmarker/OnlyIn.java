// Stand-in for Forge's OnlyIn: marks a class for one side; a marker only.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {

    Dist value();
}
