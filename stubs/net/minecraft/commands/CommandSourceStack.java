// Stand-in for the game's command source: who runs a command; the client commands need nothing of it.
package net.minecraft.commands;

public class CommandSourceStack {}
