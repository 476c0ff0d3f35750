// Stand-in for JEI's overlay screen: a screen in JEI's package that draws nothing.
package mezz.jei.gui;

import net.minecraft.client.gui.screens.Screen;

public class OverlayScreen extends Screen {}
