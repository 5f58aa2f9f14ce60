/*
 * Drives the plug-in end to end through Server: each test builds a fresh server in a temporary
 * folder, adds alice, holding mutils.spawn, and bob, holding nothing, and loads the plug-in. Tests
 * then run command lines as a player or the console and check the messages each sender kept and
 * where players stand. Delayed work runs only when a test ticks the scheduler by hand, so expiry
 * needs no waiting.
 */
package com.ixnovio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * JUnit makes a new empty folder for each test, so a config.yml saved in one test never
     * reaches another.
     */
    @TempDir
    File folder;
    Server server;
    Main main;
    Player alice, bob;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        // Added first, alice stands at x 100 and bob at x 200, both at y 65, one block above the
        // flat ground at 64.
        alice = server.addPlayer("alice", "mutils.spawn");
        bob = server.addPlayer("bob");
        // The cast holds only while plugin.yml names Main as its main class.
        main = (Main) server.load();
    }

    static String last(CommandSender sender) {
        return sender.received.get(sender.received.size() - 1);
    }

    @Test
    void enableWritesTheConfigAndEveryCommandAnswers() {
        assertTrue(new File(folder, "plugins/MUtils/config.yml").exists());
        for (String command : List.of("tpr", "tpaccept", "tpdeny", "rtp", "spawn", "setspawn")) {
            server.run("alice /" + command);
        }
        // Six commands give seven lines, so each command other than /tpr must answer exactly once.
        assertEquals(7, alice.received.size()); // /tpr's usage takes two lines
    }

    @Test
    void spawn() {
        server.run("alice /spawn");
        assertEquals("world 0.0 65.0 0.0", alice.getLocation().toString());
        assertEquals("§aTeleported to spawn (0.0, 65.0, 0.0), alice.", last(alice));
    }

    @Test
    void setspawnSavesThePlaceOrRefuses() throws Exception {
        // alice stands at 100, 65, 0, so that place becomes the spawn bob is then sent to.
        server.run("alice /setspawn");
        assertEquals("§aSpawn set.", last(alice));
        server.run("bob /spawn");
        assertEquals("world 100.0 65.0 0.0", bob.getLocation().toString());
        // The same folder is reused and bob is created again at x 200, so reaching x 100 once more
        // shows the saved spawn was read back.
        start(); // a new server reads the saved config.yml
        server.run("bob /spawn");
        assertEquals("world 100.0 65.0 0.0", bob.getLocation().toString());
        server.run("bob /setspawn");
        assertEquals("§cNo permission.", last(bob));
    }

    @Test
    void rtpLandsInRangeOnTheGroundOrIsDisabled() {
        server.run("alice /rtp");
        Location at = alice.getLocation();
        assertTrue(Math.abs(at.getX()) <= 1000 && Math.abs(at.getZ()) <= 1000 && at.getY() == 65, at.toString());
        assertEquals("§aTeleported to " + at.getX() + ", 65.0, " + at.getZ() + ", alice.", last(alice));
        // Set in memory only, without saving; the test expects /rtp to read the setting on each
        // call.
        main.getConfig().set("random-teleport-enabled", false);
        server.run("alice /rtp");
        // An empty title prints as [] because Player.sendTitle records the title as one message.
        assertEquals("title [] subtitle [§cRandom teleport is off.]", last(alice));
    }

    @Test
    void tprThenTpaccept() {
        server.run("bob /tpr alice");
        assertTrue(last(bob).endsWith("sent to alice."));
        assertTrue(last(alice).startsWith("§6bob§e has sent"));
        server.run("alice /tpaccept");
        // bob receives alice's own Location object, so the two strings match exactly.
        assertEquals(alice.getLocation().toString(), bob.getLocation().toString());
        assertEquals("§aTeleporting...", last(alice));
        assertEquals("§aTeleporting...", last(bob));
    }

    @Test
    void tprThenTpdeny() {
        server.run("bob /tpr alice");
        server.run("alice /tpdeny");
        // x 200 is bob's starting place, so the denial left him unmoved.
        assertEquals("world 200.0 65.0 0.0", bob.getLocation().toString());
        assertEquals("§calice rejected your request for teleportation! :c", last(bob));
        assertEquals("§7bob was rejected!", last(alice));
    }

    @Test
    void requestExpiresAfter900Ticks() {
        server.run("bob /tpr alice");
        server.getScheduler().tick(1);
        // Clears bob's cooldown so a second request can be sent one tick after the first.
        main.tpaCooldown.clear();
        server.run("bob /tpr alice");
        // At tick 900 the second request, made at tick 1, is one tick short of its 900-tick limit.
        server.getScheduler().tick(899);
        assertNotEquals("§cTeleportation has expired", last(bob));
        server.getScheduler().tick(1);
        assertEquals("§cTeleportation has expired", last(bob));
        server.run("alice /tpaccept");
        assertEquals("§7Maybe the time limit has expired?", last(alice));
    }

    @Test
    void tprRefusals() {
        server.run("bob /tpr alice");
        server.run("bob /tpr alice");
        assertEquals("§cWait 5 seconds.", last(bob));
        server.run("alice /tpr");
        assertEquals("§e/tpr <Player>", last(alice));
        server.run("alice /tpr nobody");
        assertEquals("§cThat player is offline.", last(alice));
        server.run("alice /tpr alice");
        assertEquals("§cYou cannot ask yourself.", last(alice));
        server.run("console /tpr bob");
        assertEquals("§cPlayers only.", last(server.getConsoleSender()));
        main.getConfig().set("teleport-enabled", false);
        server.run("alice /tpr bob");
        assertEquals("title [] subtitle [§cRequests are off.]", last(alice));
    }

    @Test
    void answersWithoutARequestOrFromTheConsole() {
        server.run("alice /tpdeny");
        assertEquals("§cThe request for teleportation has passed", last(alice));
        server.run("console /tpaccept");
        server.run("console /tpdeny");
        // The console got one refusal per command and no other message.
        assertEquals(List.of("§cYou are not a player", "§cYou are not a player"), server.getConsoleSender().received);
    }

    @Test
    void emptySpawnMessageSendsNothingButTeleports() {
        // An empty message must send nothing at all, not an empty line.
        main.getConfig().set("spawn-teleported-message", "");
        server.run("alice /spawn");
        assertEquals(List.of(), alice.received);
        assertEquals("world 0.0 65.0 0.0", alice.getLocation().toString());
    }
}
