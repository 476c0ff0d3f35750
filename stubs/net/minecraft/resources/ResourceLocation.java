// Stand-in for the game's ResourceLocation: the path of a resource.
package net.minecraft.resources;

public class ResourceLocation {

    private final String path;

    public ResourceLocation(String path) { this.path = path; }

    /**
     * Gives the string as passed; the game's adds the namespace, as in minecraft:textures/...
     */
    @Override
    public String toString() { return path; }
}
