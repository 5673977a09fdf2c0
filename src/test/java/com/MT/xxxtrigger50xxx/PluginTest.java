package com.MT.xxxtrigger50xxx;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;

import standin.Console;
import standin.PlayerImpl;

/**
 * Starts the stand-in server with the plug-in once and drives it with console lines, as players would.
 * The plug-in runs in a class loader of its own, so a restart starts it from its saved files alone, and
 * tests reach its classes by name.
 */
abstract class PluginTest {
    /**
     * Kept between restarts; only the first start in a run wipes it.
     */
    private static final File serverFolder = new File("target/test-server");
    private static boolean started = false;

    @BeforeAll
    static void startServer() throws Exception {
        // The flag is static in this shared base class, so the server starts once per run, not
        // once per test class.
        if (started) return;
        started = true;
        if (serverFolder.exists()) {
            try (Stream<Path> paths = Files.walk(serverFolder.toPath())) {
                // Deepest paths come first, so each folder is already empty when it is deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Console.start(new File("target/classes"), serverFolder);
        run("tick 2");
    }

    /** Stops the server, which saves and lets every player quit, and starts it again on the same folder. */
    static void restart() throws Exception {
        // Unlike startServer, the folder is not wiped, so only saved state carries over.
        Console.stop();
        Console.start(new File("target/classes"), serverFolder);
        run("tick 2");
    }

    static void run(String... lines) {
        for (String line : lines) {
            Console.execute(line);
        }
    }

    static PlayerImpl player(String name) {
        // Null for a player who is not online, so the helpers below throw for such a player.
        return (PlayerImpl) Bukkit.getPlayer(name);
    }
    static String lastMessage(String name) {
        // Throws if the player has had no message yet.
        return player(name).messages.get(player(name).messages.size() - 1);
    }
    static String title(String name) {
        return ChatColor.stripColor(player(name).getOpenInventory().getTitle());
    }
    static ItemStack slot(String name, int slot) {
        return player(name).getOpenInventory().getTopInventory().getItem(slot);
    }
    /** The name and lore of a stack, without colours, joined by "|". */
    static String text(ItemStack stack) {
        String text = stack.getItemMeta().getDisplayName();
        if (stack.getItemMeta().hasLore()) text += "|" + String.join("|", stack.getItemMeta().getLore());
        return ChatColor.stripColor(text);
    }
    /** The slot of the open view whose item has this name, or -1. */
    static int find(String name, String itemName) {
        for (int i = 0; i < player(name).getOpenInventory().getTopInventory().getSize(); i++) {
            if (slot(name, i) != null && ChatColor.stripColor(slot(name, i).getItemMeta().getDisplayName()).equals(itemName)) return i;
        }
        return -1;
    }
    static boolean glows(ItemStack stack) {
        return !stack.getItemMeta().getEnchants().isEmpty();
    }

    /** Calls a method of a plug-in object, or a static one of a plug-in class named from com.MT.xxxtrigger50xxx. */
    static Object call(Object target, String method, Object... args) throws Exception {
        Class<?> type = target instanceof String name ? pluginClass(name) : target.getClass();
        // Superclasses are searched too. The first method matching name, count and types is
        // called, so overloads that fit the same arguments are ambiguous.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length && accepts(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof String ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }
    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            // Primitive parameters and null arguments always pass here; a real mismatch then fails
            // inside invoke.
            if (!types[i].isPrimitive() && args[i] != null && !types[i].isInstance(args[i])) return false;
        }
        return true;
    }
    static Object field(String className, String field) throws Exception {
        // Only public static fields are found.
        return pluginClass(className).getField(field).get(null);
    }
    static void setField(String className, String field, Object value) throws Exception {
        pluginClass(className).getField(field).set(null, value);
    }
    static Class<?> pluginClass(String name) throws ClassNotFoundException {
        // Loaded through the plug-in's own class loader, so the class is the one the running
        // plug-in uses.
        return Class.forName("com.MT.xxxtrigger50xxx." + name, true, Console.plugin.getClass().getClassLoader());
    }
    static Object playerData(String name) throws Exception {
        return call("PlayerData", "getPlayerData", player(name).getUniqueId().toString());
    }
    static Object device(int x, int y, int z) throws Exception {
        return call("Devices.Device", "getDevice", new Location(Bukkit.world, x, y, z));
    }
}
