// Stand-in for the game options: the inventory key and the list of registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {

    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 69, "key.categories.inventory");
    public final List<KeyMapping> mappings = new ArrayList<>(List.of(f_92092_));
}
