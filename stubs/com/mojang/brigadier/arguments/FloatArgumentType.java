// Stand-in for brigadier's FloatArgumentType: a decimal number.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class FloatArgumentType {

    private FloatArgumentType() {}

    public static ArgumentType<Float> floatArg() {
        return word -> {
            if (!word.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)")) {
                // Brigadier throws CommandSyntaxException here; this stub throws
                // IllegalArgumentException.
                throw new IllegalArgumentException("Invalid float '" + word + "'");
            }
            return Float.parseFloat(word);
        };
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
