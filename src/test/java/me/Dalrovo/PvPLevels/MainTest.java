/*
 * Runs the plugin end to end through org.bukkit.Server, feeding it console lines and checking the
 * printed output. Each run builds a new Server over the same temporary folder, so player files and
 * the plugin's config.yml persist across runs within one test, which the second and third tests
 * rely on.
 */
package me.Dalrovo.PvPLevels;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Redirects System.out to a UTF-8 buffer so the section-sign colour codes come back intact,
     * then restores the console before returning the text.
     */
    private String run(String... lines) throws Exception {
        Server server = new Server(folder.getRoot().toPath());
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        for (String line : lines) {
            server.run(line);
        }
        System.setOut(console);
        return out.toString("UTF-8");
    }

    @Test
    public void killsGiveXpAndLevels() throws Exception {
        String kill = "[Alice] §a+200 §7PvPing Exp.\n";
        String slain = "§fBob§c has been slain by §fAlice§c!\n";
        // The kill by "-" finds no online killer, so Bob keeps the default death message; Alice's
        // first 200 exp levels her up and gives an iron ingot.
        assertTrue(run("join Alice", "join Bob", "kill - Bob", "kill Alice Bob", "kill Alice Bob", "chat Alice hi").endsWith("§7!\nBob died\n"
                + kill + "[Alice] §6You levelled up your PvPing!\n[Alice] gets ItemStack[type=IRON_INGOT, amount=1]\n" + slain + kill + slain + "§6[§7Lvl§f§l1§6] <Alice> hi\n"));
    }

    @Test
    public void maxLevelRewardsAndResets() throws Exception {
        run("join Alice");
        Path config = folder.getRoot().toPath().resolve("plugins/PvPLevels/config.yml");
        // Replaces "level: 0" in the saved config so that Alice starts the next run at level 100.
        Files.writeString(config, Files.readString(config).replace("level: 0", "level: 100"));
        assertTrue(run("join Alice", "join Bob", "kill Alice Bob", "stop").contains("type=DIAMOND, amount=5"));
        assertTrue(run("join Alice").contains("Level: §70="));
    }

    @Test
    public void progressStaysAndSidebarToggles() throws Exception {
        run("join Alice", "join Bob", "kill Alice Bob", "quit Alice");
        assertTrue(run("join Alice", "quit Alice", "join Alice", "chat Alice /pvptoggle", "pvptoggle").endsWith("§71=1, §fExp: §7200=0}\n[Alice] §7PvP scoreboard §aenabled§7!\n"
                + "[Alice] scoreboard empty\n[Alice] §7PvP scoreboard §cdisabled§7!\n/pvptoggle\n"));
    }
}
