// Stand-in for brigadier's literal and argument builders: one node of a command tree.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public class ArgumentBuilder<S> {

    private final String name;
    /** Null for a literal node, which matches its own name only. */
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() { return command; }

    /** The child that takes the word, a literal before an argument; an argument's value goes into values. */
    public ArgumentBuilder<S> child(String word, Map<String, Object> values) {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word)) return child;
        }
        IllegalArgumentException refused = null;
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null) continue;
            try {
                values.put(child.name, child.type.parse(word));
                return child;
            } catch (IllegalArgumentException e) {
                refused = e;
            }
        }
        throw refused != null ? refused : new IllegalArgumentException("Unknown or incorrect argument '" + word + "'");
    }
}
