/*
 * Handles spawn, setspawn, rtp, tpr, tpaccept and tpdeny by matching the command name, with
 * settings and messages read from the plugin config. setspawn writes the spawn coordinates that
 * spawn later reads, and rtp picks a random surface spot inside configured bounds. tpr records a
 * pending request under the target's name and schedules its expiry. tpaccept and tpdeny look up
 * that entry and remove it. A false return makes Bukkit show the command's usage text.
 */
package com.ixnovio;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportRequestCommand implements CommandExecutor
{
    /**
     * Shared plugin instance giving access to the config and the request maps.
     */
    Main main;

    public TeleportRequestCommand(Main main) {
        this.main = main;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        /*
            SPAWN
         */
        if (command.getName().equalsIgnoreCase("spawn")) {
            // Coordinates are read from the config on every call, so a spawn saved by setspawn
            // applies at once.
            Location loc = new Location(Bukkit.getWorld(main.getConfig().getString("spawn-world") ),main.getConfig().getDouble("spawn-x"),main.getConfig().getDouble("spawn-y"),main.getConfig().getDouble("spawn-z"));
            String out = main.getConfig().getString("spawn-teleported-message");

            // An empty configured message skips only the chat text, and the teleport still
            // happens.
            if (!out.equalsIgnoreCase("")) {
                out = out.replace("{x}", loc.getX() + "");
                out = out.replace("{y}", loc.getY() + "");
                out = out.replace("{z}", loc.getZ() + "");
                out = out.replace("{player}", sender.getName());
                sender.sendMessage(ColorUtils.color(out));
            }
            Player p = Bukkit.getPlayer(sender.getName());
            p.teleport(loc);

        }
        /*
            SETSPAWN
         */
        if (command.getName().equalsIgnoreCase("setspawn")) {
            Player p = (Player) sender;
            if(p.hasPermission("mutils.spawn")){
                Location loc = p.getLocation();


                // The world name and the exact x, y and z of the player's position become the new
                // spawn; yaw and pitch are not stored.
                main.getConfig().set("spawn-world", loc.getWorld().getName());
                main.getConfig().set("spawn-x", loc.getX());
                main.getConfig().set("spawn-y", loc.getY());
                main.getConfig().set("spawn-z", loc.getZ());
                // The config is saved and then reloaded, so the confirmation below is read from
                // the freshly loaded file.
                main.saveConfig();
                main.reloadConfig();
                p.sendMessage(ColorUtils.color(main.getConfig().getString("spawn-setspawn-message")));
            }
            else {
                p.sendMessage(ColorUtils.color(main.getConfig().getString("noPermission")));
            }

        }

        /*
            RTP
         */
        if (command.getName().equalsIgnoreCase("rtp")) {
            Player p = (Player) sender;
            if(main.getConfig().getBoolean("random-teleport-enabled")){
                // For each axis the configured min must be below its max, or
                // getRandomNumberInRange throws.
                Location loc = Main.getRandomLocationInRange(main.getConfig().getInt("random-teleport-min-x"),main.getConfig().getInt("random-teleport-max-x"),main.getConfig().getInt("random-teleport-min-z"),main.getConfig().getInt("random-teleport-max-z"),Bukkit.getWorld(main.getConfig().getString("random-teleport-world")));
                String out = main.getConfig().getString("random-teleported-message");
                if(!out.equalsIgnoreCase("")){
                    out = out.replace("{x}", loc.getX()+"");
                    out = out.replace("{y}", loc.getY()+"");
                    out = out.replace("{z}", loc.getZ()+"");
                    out = out.replace("{player}", p.getName());
                    p.sendMessage(ColorUtils.color(out));
                }
                p.teleport(loc);
            }
            else{
                // The empty first argument leaves the title blank, so the message shows as a
                // subtitle.
                p.sendTitle("", ColorUtils.color(main.getConfig().getString("random-teleport-disabled-message")));
            }

        }
        /*
            TPR
         */
        if (command.getName().equalsIgnoreCase("tpr")) {
            if(main.getConfig().getBoolean("teleport-enabled")){
                Player p = sender instanceof Player ? (Player) sender : null;

                if(p!=null)
                {
                    // The minimum gap, in seconds, between two requests from the same player.
                    int cooldown = 5;

                    if(main.tpaCooldown.containsKey(p.getName()))
                    {
                        // Elapsed time is truncated to whole seconds: 4999 ms gives 4, still under
                        // 5, so the request is refused.
                        long diff = (System.currentTimeMillis() - main.tpaCooldown.get(sender.getName()))/1000;

                        if(diff<cooldown)
                        {
                            String out = main.getConfig().getString("teleport-cooldown-message");
                            out=out.replace("{cooldown}", cooldown+"");
                            p.sendMessage(ColorUtils.color(out));
                            return true;
                        }
                    }

                    if(args.length>0)
                    {
                        Player target = main.getServer().getPlayer(args[0]);

                        if(target == null)
                        {
                            sender.sendMessage(ColorUtils.color(main.getConfig().getString("teleport-offlineplayer-message")));
                            return false;
                        }

                        if(target == p)
                        {
                            sender.sendMessage(ColorUtils.color(main.getConfig().getString("teleport-yourself-request-message")));
                            return false;
                        }

                        // The request is recorded first, then the cooldown is stamped, then an
                        // expiry token replaces any earlier timer for this target. The cooldown is
                        // set only after a successful send, so a failed attempt can be retried at
                        // once.
                        main.sendRequest(p, target);

                        main.tpaCooldown.put(p.getName(), System.currentTimeMillis());

                        main.SetCooldownTeleport(target, 15 * 60);
                    }
                    else{
                        p.sendMessage(ChatColor.GRAY + "To teleport, enter");
                        p.sendMessage(ChatColor.YELLOW+"/tpr <Player>");
                    }
                    return true;
                }
                else{
                    sender.sendMessage(ColorUtils.color(main.getConfig().getString("teleport-console-message")));
                    return false;
                }
            }
            else{
                // When requests are turned off, the blocked message appears as a subtitle.
                Player p = Bukkit.getPlayer(sender.getName());
                p.sendTitle("", ColorUtils.color(main.getConfig().getString("teleport-blocked-message")));
                return false;
            }

        }
        /*
            TPACCEPT
         */
        if (command.getName().equalsIgnoreCase("tpaccept")) {
            Player p = sender instanceof Player ? (Player) sender : null;

            if (p != null) {
                // The acceptor's own name is the key, because requests are stored under the
                // recipient.
                if (main.currentRequest.containsKey(p.getName())) {
                    Player heIsGoingOutOnADate = main.getServer().getPlayer(main.currentRequest.get(p.getName()));

                    // The entry is removed before teleporting, with false, so the requester gets
                    // no expiry notice, and the pending timer later finds nothing to remove.
                    main.killRequest(p.getName(), false);

                    if (heIsGoingOutOnADate != null) {
                        // The requester moves to the acceptor, not the other way round, and both
                        // get the same configured message.
                        heIsGoingOutOnADate.teleport(p);
                        p.sendMessage(ColorUtils.color(main.getConfig().getString("teleport-teleporting-message")));
                        heIsGoingOutOnADate.sendMessage(ColorUtils.color(main.getConfig().getString("teleport-teleporting-message")));
                        return true;
                    } else {
                        // The request is already cleared even though the requester has gone
                        // offline.
                        sender.sendMessage(ColorUtils.color(main.getConfig().getString("teleport-player-not-exists")));
                        return false;
                    }
                } else {
                    // No entry means no request was made or its timer already removed it.
                    sender.sendMessage(ChatColor.GRAY + "Maybe the time limit has expired?");
                    return false;
                }
            } else {
                sender.sendMessage(ChatColor.RED + "You are not a player");
                return false;
            }
        }
        /*
            TPDENY
         */
        if (command.getName().equalsIgnoreCase("tpdeny")) {
            Player p = sender instanceof Player ? (Player) sender : null;

            if (p == null)
            {
                sender.sendMessage(ChatColor.RED + "You are not a player");
                return false;
            }

            if(!main.currentRequest.containsKey(p.getName()))
            {
                sender.sendMessage(ChatColor.RED + "The request for teleportation has passed");
                return false;
            }

            Player poorRejectedGuy = main.getServer().getPlayer(main.currentRequest.get(p.getName()));

            // Cleared without the expiry message, because the rejection text below takes its
            // place.
            main.killRequest(p.getName(), false);

            // If the requester is offline, the request is still dropped and execution falls
            // through to return false.
            if(poorRejectedGuy != null)
            {
                poorRejectedGuy.sendMessage(ChatColor.RED + p.getName() + " rejected your request for teleportation! :c");
                p.sendMessage(ChatColor.GRAY + poorRejectedGuy.getName() + " was rejected!");

                return true;
            }
        }
        // Reached by spawn, setspawn and rtp as well as unmatched commands, since those branches
        // have no return of their own.
        return false;
    }
}
