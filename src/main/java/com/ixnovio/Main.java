/*
 * Plugin entry point that loads the config, sends six commands to TeleportRequestCommand and holds
 * the shared teleport-request state. Pending requests live in currentRequest, keyed by recipient
 * name with the sender's name as value. sendRequest adds an entry, SetCooldownTeleport schedules
 * its expiry, and killRequest removes it.
 */
package com.ixnovio;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin
{

    @Override
    public void onEnable()
    {
        Bukkit.getPluginManager();

        saveDefaultConfig();
        getConfig().options().copyDefaults(true);
        // Each command gets its own executor instance, but all of them read and write the same
        // maps on this plugin.
        this.getCommand("tpr").setExecutor(new TeleportRequestCommand(this));
        this.getCommand("tpaccept").setExecutor(new TeleportRequestCommand(this));
        this.getCommand("tpdeny").setExecutor(new TeleportRequestCommand(this));
        this.getCommand("rtp").setExecutor(new TeleportRequestCommand(this));
        this.getCommand("spawn").setExecutor(new TeleportRequestCommand(this));
        this.getCommand("setspawn").setExecutor(new TeleportRequestCommand(this));

        System.out.println("MUtils >> enabled");
    }

    @Override
    public void onDisable()
    {
        System.out.println("MUtils >> disabled");
    }

    public Map<String, Long> tpaCooldown = new HashMap<>();
    public Map<String, String> currentRequest = new HashMap<>();
    /**
     * Holds one fresh token object per recipient name, so a scheduled expiry can tell whether it
     * is still the newest timer.
     */
    public Map<String, Object> requestTimer = new HashMap<>();

    public void sendRequest(Player sender, Player recipient)
    {
        sender.sendMessage(ChatColor.YELLOW + "A teleportation request has been sent to " + recipient.getName() + ".");

        String sendtpaccept = ChatColor.YELLOW + "To accept, write " + ChatColor.RED + "/tpaccept" + ChatColor.RESET;
        String sendtpdeny = ChatColor.YELLOW + "To cancel, write " + ChatColor.RED + "/tpdeny" + ChatColor.RESET;

        recipient.sendMessage(ChatColor.GOLD + sender.getName() + ChatColor.YELLOW + " has sent a teleportation request to you.\n" + sendtpaccept + "\n" + sendtpdeny);

        // A recipient holds at most one pending request, so a second sender replaces the first.
        currentRequest.put(recipient.getName(), sender.getName());
    }

    public void SetCooldownTeleport(final Player target, int keepAlive)
    {
        final Object request = new Object();
        requestTimer.put(target.getName(), request);
        // The delay is in server ticks, so the 15 * 60 = 900 passed by tpr is 45 seconds at 20
        // ticks per second.
        getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
        {
            @Override
            public void run()
            {
                // Two-argument remove succeeds only while this token is still mapped, so a timer
                // superseded by a newer request does nothing.
                if (requestTimer.remove(target.getName(), request))
                {
                    killRequest(target.getName(), true);
                }
            }
        }, keepAlive);
    }

    /**
     * The key is the recipient's name. Returns whether a pending request existed, and tells the
     * sender it expired only when the flag is true and the sender is online.
     */
    public boolean killRequest(String key, boolean czyWiadomosc)
    {
        if(currentRequest.containsKey(key))
        {
            Player loser = getServer().getPlayer(currentRequest.get(key));

            if (loser != null && czyWiadomosc)
            {
                loser.sendMessage(ChatColor.RED + "Teleportation has expired");
            }

            currentRequest.remove(key);
            return true;
        }

        return false;
    }
    public static Location getRandomLocationInRange(int min_x, int max_x, int min_z, int max_z, World w)
    {
        int x = getRandomNumberInRange(min_x, max_x);
        int z = getRandomNumberInRange(min_z, max_z);
        int y = w.getHighestBlockYAt(x, z);

        Location loc = new Location(w, x, y, z);

        // Raised one block so the player stands on top of the highest block instead of inside it.
        loc.add(0,1,0);

        return loc;
    }
    public static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        // Both bounds are inclusive: min -100 and max 100 give nextInt(201), whose 0..200 shifts
        // to -100..100.
        return r.nextInt((max - min) + 1) + min;
    }
}
