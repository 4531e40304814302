package org.bukkit.plugin;

/**
 * Stand-in for the Bukkit API: hands out the provider registered for a service, such as Vault's
 * Economy.
 */
public interface ServicesManager {
    <T> T load(Class<T> service);
}
