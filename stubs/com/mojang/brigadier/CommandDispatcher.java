// Stand-in for brigadier's CommandDispatcher: parses a typed line along the registered tree and runs it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {

    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a command line given without its slash. @throws IllegalArgumentException when it does not parse */
    public int execute(String line, S source) {
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S> node = root;
        Matcher words = WORD.matcher(line);
        while (words.find()) {
            node = node.child(words.group(1) != null ? words.group(1) : words.group(2), values);
        }
        // Brigadier throws its checked CommandSyntaxException here instead.
        if (node == root || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source, values));
    }
}
