// Stand-in for the local player: where it looks, its main hand, its abilities, and the chat it is shown.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends LivingEntity {

    public final ClientPacketListener f_108617_ = new ClientPacketListener();
    public final InventoryMenu f_36095_ = new InventoryMenu();
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public float yaw;
    public float pitch;
    public ItemStack mainHand = ItemStack.EMPTY;
    /** The chat messages shown to the player, oldest first. */
    public final List<String> chat = new ArrayList<>();

    public Abilities m_150110_() { return abilities; }

    public Inventory m_150109_() { return inventory; }

    public float m_146908_() { return yaw; }

    public float m_146909_() { return pitch; }

    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    public ItemStack m_21205_() { return mainHand; }

    /**
     * Ignores actionBar; the game shows those messages above the hotbar, not in chat.
     */
    public void m_5661_(Component message, boolean actionBar) { chat.add(message.toString()); }
}
