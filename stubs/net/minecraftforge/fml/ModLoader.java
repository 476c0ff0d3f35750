// Stand-in for the Forge loader (the host's part): loads the mod named in META-INF/mods.toml into a client.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {

    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {}

    /**
     * Reads the mod id from the class path's META-INF/mods.toml, constructs the class marked {@code @Mod} with it, registers
     * the client subscribers found among the mod's classes on the mod bus or the client's game bus, then posts the key
     * mapping registration on the mod bus and the client command registration on the game bus.
     */
    public static void load(Minecraft client) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        Path modsToml = Path.of(toml.toURI());
        // Only the first modId counts; Forge parses the TOML and loads each mod listed.
        Matcher id = MOD_ID.matcher(Files.readString(modsToml, StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("No modId in " + modsToml);
        String modId = id.group(1);

        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        modClass.getConstructor().newInstance();

        EventBus modBus = new EventBus();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber left at the default empty modid is skipped here; Forge reads it as the
            // enclosing mod's id.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : client.bus).register(type);
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(client.f_91066_));
        client.bus.post(new RegisterClientCommandsEvent(client.commands));
    }
}
