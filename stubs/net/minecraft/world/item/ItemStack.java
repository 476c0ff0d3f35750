// Stand-in for the game's ItemStack: a named item, or empty.
package net.minecraft.world.item;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack("");

    private final String item;

    public ItemStack(String item) { this.item = item; }

    public boolean m_41619_() { return item.isEmpty(); }

    @Override
    public String toString() { return m_41619_() ? "empty" : item; }
}
