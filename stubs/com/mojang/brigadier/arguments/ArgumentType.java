// Stand-in for brigadier's ArgumentType: turns one typed word into a value, or refuses it.
package com.mojang.brigadier.arguments;

@FunctionalInterface
public interface ArgumentType<T> {

    /** @throws IllegalArgumentException when the word is not of this type */
    T parse(String word);
}
