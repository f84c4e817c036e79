/*
 * Drives the Maintenance plug-in through StandInServer by feeding it console lines, then compares
 * the printed text and the saved config.yml. Each test gets a fresh temporary data folder and a
 * server built in start, which enables the plug-in right away. So the banner and the default
 * config already exist when the test body runs. run makes Op an operator and returns only the
 * output of its own lines.
 */
package de.Dradedor.maintenance;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

class MaintenanceTest {

    @TempDir
    File folder;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // The plug-in is loaded from target/classes relative to the working directory, so it must
        // be compiled first. Printing as UTF-8 with auto-flush keeps the § codes intact and the
        // buffer up to date.
        server = new StandInServer(new File("target/classes"), folder, new PrintStream(out, true, UTF_8));
    }

    /** Runs the lines, with "Op" an operator; returns what they printed. */
    private String run(String... lines) {
        // Clearing the buffer drops the enable banner and the output of earlier runs, so only
        // these lines are compared.
        out.reset();
        server.handle("op Op");
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(UTF_8);
    }

    private Path config() {
        return folder.toPath().resolve("plugins/Maintenance/config.yml");
    }

    @Test
    void enableShowsBannerAndWritesDefaults() throws Exception {
        // No run call has happened yet, so the buffer still holds what onEnable printed during
        // start.
        assertTrue(out.toString(UTF_8).contains("§7By:§e [Dradedor]\n§7Version:§e 1.0\n"));
        Object defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        // Comparing parsed YAML maps rather than text means key order and formatting of the
        // written file don't matter.
        assertEquals(defaults, new Yaml().load(Files.readString(config())));
    }

    @Test
    void helpNeedsPermission() throws Exception {
        assertTrue(run("Op /maintenance").contains("[Op] §8>§e /maintenance on§7 :§c Toggle the maintenance on!\n"));
        assertEquals("[Guest] §cYou do not have permission to do that.\n".repeat(2),
                run("Guest /maintenance", "Guest /maintenance on"));
        // The refused on leaves the saved flag at false.
        assertTrue(Files.readString(config()).contains("enable: false"));
    }

    @Test
    void onAndOffPersist() throws Exception {
        // ON in capitals hits the already-on branch, so subcommand words are matched regardless of
        // case.
        assertEquals("[Op] §aMaintenance mode is now on.\n[Op] §cMaintenance mode is already on.\n",
                run("Op /maintenance on", "Op /maintenance ON"));
        assertTrue(Files.readString(config()).contains("enable: true"));
        // A second server on the same folder has to read enable: true back from disk. Console
        // replies carry no [name] prefix.
        start();
        assertEquals("§aMaintenance mode is now off.\n[Op] §cMaintenance mode is already off.\n",
                run("console /maintenance off", "Op /maintenance off"));
        assertTrue(Files.readString(config()).contains("enable: false"));
    }

    @Test
    void addAndRemovePlayers() throws Exception {
        assertEquals("[Op] §aSteve was added to the list.\n[Op] §cSteve is already on the list.\n",
                run("Op /maintenance addplayer Steve", "Op /maintenance addplayer Steve"));
        assertTrue(Files.readString(config()).contains("allowedPlayers:\n  - Steve\n"));
        // Lower-case steve is not found, so list lookups are case-sensitive, and the reply echoes
        // the name as typed.
        assertEquals("[Op] §csteve is not on the list.\n[Op] §aSteve was removed from the list.\n",
                run("Op /maintenance removeplayer steve", "Op /maintenance removeplayer Steve"));
        assertTrue(Files.readString(config()).contains("allowedPlayers: []"));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        // The reply text is read from config.yml, so editing it on disk and reloading changes what
        // is sent.
        Files.writeString(config(), Files.readString(config()).replace("The config was reloaded.", "Edited."));
        assertEquals("[Op] §aEdited.\n", run("Op /maintenance reload"));
    }

    @Test
    void loginDuringMaintenanceOnlyForListedNames() {
        // With maintenance off, a refusal the server already made is kept, and its kick message is
        // printed after it.
        assertEquals("login Alex: ALLOWED\nlogin Alex: KICK_BANNED\nKICK_BANNED\n", run("login Alex", "login Alex KICK_BANNED"));
        run("Op /maintenance on", "Op /maintenance addplayer Steve");
        // steve differs in case from the listed Steve and gets the configured kick text. A
        // KICK_FULL refusal from the server stands even for a listed name.
        assertEquals("login Steve: ALLOWED\nlogin steve: KICK_WHITELIST\n§cThe server is under maintenance.\n"
                + "§7Only listed players may join right now.\n§7Please try again later.\nlogin Steve: KICK_FULL\nKICK_FULL\n",
                run("login Steve", "login steve", "login Steve KICK_FULL"));
    }

    @Test
    void pingShowsMaintenanceMotd() {
        assertEquals("motd: A Minecraft Server\n", run("ping"));
        run("Op /maintenance on");
        assertEquals("motd: §cMaintenance\n§7The server will be back soon.\n", run("ping"));
    }
}
