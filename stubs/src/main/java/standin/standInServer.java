/*
 * Loads plug-in jars and routes events, commands, scheduled ticks and economy calls through one
 * object, printing what players would see.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server with Vault and an economy plug-in, not a game: it loads each
 * jar in plugins/ by its plugin.yml, registers an in-memory economy as Vault's Economy service,
 * fires events to @EventHandler methods, runs the scheduler, routes plugin.yml commands to
 * onCommand, and takes console lines (see the README), printing what players would see. Console
 * lines and ticks run on one thread; it is also the console's command sender.
 */
public class standInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, CommandSender, Economy {
    private final File root;
    private final PrintStream out;
    private final Map<JavaPlugin, String> plugins = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<String, String> usages = new HashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    private final List<task> tasks = new ArrayList<>();
    private final Map<String, standInPlayer> players = new HashMap<>();
    private final List<standInPlayer> online = new ArrayList<>();
    private final Map<String, Double> balances = new HashMap<>();
    private long ticks;
    private boolean running = true;

    private static class task {
        JavaPlugin plugin;
        Runnable runnable;
        long next;
        long period;
    }

    public standInServer(File root, PrintStream out) throws Exception {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        loadPlugins();
        enablePlugins();
    }

    /**
     * Reads console lines from standard input; while none waits, 20 ticks run a second. The end
     * of input stops the server.
     */
    public static void main(String[] args) throws Exception {
        standInServer server = new standInServer(new File("."), System.out);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick();
            } else {
                server.console(line);
            }
        }
    }

    private void loadPlugins() throws Exception {
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        // Jars load in file-name order, not by the depend and softdepend entries Bukkit orders
        // them by.
        Arrays.sort(jars);
        for (File jar : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            ConfigurationSection description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new ConfigurationSection(new Yaml().<Map<?, ?>>load(in));
            }
            String name = description.getString("name");
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
            plugin.init(new File(root, "plugins/" + name));
            plugins.put(plugin, name);
            ConfigurationSection pluginCommands = description.getConfigurationSection("commands");
            if (pluginCommands != null) {
                for (String command : pluginCommands.getKeys(false)) {
                    // Only command names are registered; plugin.yml aliases and permission entries
                    // are not read, though Bukkit honours both.
                    commands.put(command.toLowerCase(Locale.ROOT), plugin);
                    usages.put(command.toLowerCase(Locale.ROOT), pluginCommands.getString(command + ".usage"));
                }
            }
        }
    }

    private void enablePlugins() {
        for (Map.Entry<JavaPlugin, String> plugin : plugins.entrySet()) {
            print("[server] Enabling " + plugin.getValue());
            try {
                plugin.getKey().onEnable();
            } catch (RuntimeException e) {
                error("enabling " + plugin.getValue(), e);
            }
        }
    }

    /**
     * As a real server, drops each plug-in's listeners and tasks once it is disabled.
     */
    private void disablePlugins() {
        for (Map.Entry<JavaPlugin, String> plugin : plugins.entrySet()) {
            print("[server] Disabling " + plugin.getValue());
            try {
                plugin.getKey().onDisable();
            } catch (RuntimeException e) {
                error("disabling " + plugin.getValue(), e);
            }
            listeners.values().removeIf(owner -> owner == plugin.getKey());
            tasks.removeIf(task -> task.plugin == plugin.getKey());
        }
    }

    /**
     * One console line, as listed in the README.
     */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    standInPlayer joining = player(words[1]);
                    if (!online.contains(joining)) {
                        online.add(joining);
                        print("[server] " + joining.getName() + " joined");
                        callEvent(new PlayerJoinEvent(joining));
                    }
                    break;
                case "quit":
                    standInPlayer leaving = player(words[1]);
                    if (online.contains(leaving)) {
                        callEvent(new PlayerQuitEvent(leaving));
                        leaving.closeInventory();
                        online.remove(leaving);
                        print("[server] " + leaving.getName() + " left");
                    }
                    break;
                case "perm":
                    player(words[1]).grant(words[2]);
                    break;
                case "money":
                    depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                    break;
                case "give":
                    player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase(Locale.ROOT)), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                    break;
                case "as":
                    dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
                    break;
                case "click":
                    standInPlayer clicker = player(words[1]);
                    InventoryClickEvent click = new InventoryClickEvent(clicker, clicker.getOpenInventory(), Integer.parseInt(words[2]), words.length > 3 && words[3].equalsIgnoreCase("right") ? ClickType.RIGHT : ClickType.LEFT);
                    callEvent(click);
                    print("[" + clicker.getName() + "] click " + words[2] + " " + click.getClick() + (click.isCancelled() ? " cancelled" : " not cancelled"));
                    break;
                case "inv":
                    standInPlayer owner = player(words[1]);
                    print("[" + owner.getName() + "] inventory, balance " + balance(owner));
                    printItems(owner.getInventory());
                    break;
                case "wait":
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                    break;
                // Unlike Bukkit's reload, the same plug-in instances are disabled and enabled
                // again, without reloading their classes or jars.
                case "reload":
                    disablePlugins();
                    enablePlugins();
                    break;
                case "stop":
                    disablePlugins();
                    running = false;
                    break;
                default:
                    dispatchCommand(this, line.trim());
            }
        } catch (RuntimeException e) {
            error("in console line \"" + line + "\"", e);
        }
    }

    private standInPlayer player(String name) {
        return players.computeIfAbsent(name, key -> new standInPlayer(key, this));
    }

    public void tick() {
        ticks++;
        for (task task : new ArrayList<>(tasks)) {
            if (task.next <= ticks && tasks.contains(task)) {
                task.next += task.period;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    error("in a task of " + plugins.get(task.plugin), e);
                }
            }
        }
    }

    private void callEvent(Object event) {
        // Handlers run in registration order, ignoring priority and ignoreCancelled, and only
        // public methods are found, whereas Bukkit also registers non-public ones.
        for (Map.Entry<Listener, JavaPlugin> listener : new ArrayList<>(listeners.entrySet())) {
            for (Method method : listener.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener.getKey(), event);
                    } catch (InvocationTargetException e) {
                        error("passing " + event.getClass().getSimpleName() + " to " + plugins.get(listener.getValue()), e.getCause());
                    } catch (IllegalAccessException e) {
                        error("passing " + event.getClass().getSimpleName(), e);
                    }
                }
            }
        }
    }

    void print(String line) {
        out.println(line);
    }

    void printItems(Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                print("  " + i + ": " + inventory.getItem(i));
            }
        }
    }

    private void error(String where, Throwable e) {
        print("[server] error " + where + ": " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public List<standInPlayer> getOnlinePlayers() {
        return online;
    }

    @Override
    public CommandSender getConsoleSender() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        // Prints once rather than sending to each permitted player and the console, and counts
        // every online player.
        print("[Broadcast] " + message);
        return online.size();
    }

    /**
     * Runs the plug-in command named first on the line, printing its usage when onCommand returns
     * false; a line that no plug-in handles is printed.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);
        JavaPlugin plugin = commands.get(label);
        if (plugin == null) {
            print("[server] " + sender.getName() + " ran /" + commandLine + " (no plug-in handles it)");
            return false;
        }
        try {
            if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Bukkit replaces <command> in the usage with the label and sends nothing for an
                // empty usage; here the raw text, or null, is sent.
                sender.sendMessage(usages.get(label));
            }
        } catch (RuntimeException e) {
            error("running /" + commandLine, e);
        }
        return true;
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    @Override
    public <T> T load(Class<T> service) {
        return service == Economy.class ? service.cast(this) : null;
    }

    /**
     * A delay of 0 runs the task on the next tick.
     */
    @Override
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        task task = new task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = ticks + Math.max(delay, 1);
        task.period = period;
        tasks.add(task);
        // Bukkit returns a unique task id; this count of tasks can repeat once disabling has
        // removed some.
        return tasks.size();
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        print("[CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    private double balance(Player player) {
        return balances.getOrDefault(player.getName(), 0D);
    }

    @Override
    public boolean has(Player player, double amount) {
        return balance(player) >= amount;
    }

    /**
     * Fails for a negative amount or one larger than the balance.
     */
    @Override
    public EconomyResponse withdrawPlayer(Player player, double amount) {
        if (amount < 0 || amount > balance(player)) {
            return new EconomyResponse(EconomyResponse.ResponseType.FAILURE);
        }
        return changeBalance(player, -amount);
    }

    @Override
    public EconomyResponse depositPlayer(Player player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(EconomyResponse.ResponseType.FAILURE);
        }
        return changeBalance(player, amount);
    }

    private EconomyResponse changeBalance(Player player, double amount) {
        double balance = balance(player) + amount;
        print("[economy] " + player.getName() + " " + balance(player) + " -> " + balance);
        balances.put(player.getName(), balance);
        return new EconomyResponse(EconomyResponse.ResponseType.SUCCESS);
    }
}
