/*
 * Tracks a PvP level and experience for each player: each player kill adds 200 experience,
 * thresholds read from the config raise the level and hand out reward items, and the level is
 * shown as a chat prefix and on an optional sidebar. Progress for online players lives in an
 * in-memory map that is filled from the config on join and written back on quit and on disable.
 * The kill, chat and command handlers look the player up in that map, so they rely on the join
 * handler having run for that player. A UUID list records who has the sidebar showing, and
 * setscore flips that state.
 */
package me.Dalrovo.PvPLevels;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin implements Listener{

    /**
     * Holds progress for online players only. The config is the stored copy, written on a first
     * join, on quit and on disable.
     */
    private ConcurrentHashMap<UUID, PlayerLevelManager> levelManagerHashMap;

    public void onEnable() {
        // The map is created before the listener is registered, so no event handler can see it
        // unset.
        levelManagerHashMap = new ConcurrentHashMap<>();
        getServer().getPluginManager().registerEvents(this, this);
        // Merges the bundled defaults into the loaded config and writes them to disk, so the
        // default keys are present in the file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    public void onDisable() {
        // Writes every in-memory entry under PlayerLevels.<uuid> and then saves the file once.
        levelManagerHashMap.forEach((uuid, playerLevelManager) -> {
            getConfig().set("PlayerLevels." + uuid + ".level", playerLevelManager.getLevel());
            getConfig().set("PlayerLevels." + uuid + ".xp", playerLevelManager.getXp());
        });
        saveConfig();
        levelManagerHashMap.clear();
    }

    @EventHandler
    public void join (PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // hasPlayedBefore is false only on a player's first join to the server, so a zero entry is
        // stored and saved at once for later joins to load.
        if (!player.hasPlayedBefore()) {
            levelManagerHashMap.put(player.getUniqueId(), new PlayerLevelManager(0,0));

            getConfig().set("PlayerLevels." + player.getUniqueId() + ".level", 0);
            getConfig().set("PlayerLevels." + player.getUniqueId() + ".xp", 0);
            saveConfig();
            setscore(player, 0, 0);
        } else {
            // getInt returns 0 for a missing key, so a returning player with no stored entry
            // starts at level 0 with 0 experience.
            int level = getConfig().getInt("PlayerLevels." + player.getUniqueId() + ".level");
            int xp = getConfig().getInt("PlayerLevels." + player.getUniqueId() + ".xp");

            levelManagerHashMap.put(player.getUniqueId(), new PlayerLevelManager(level, xp));
            // Quit removes the player from the enabled list, so after a rejoin this toggle turns
            // the sidebar on.
            setscore(player, level, xp);
        }
    }

    @EventHandler
    public void quit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        PlayerLevelManager playerLevelManager = levelManagerHashMap.get(player.getUniqueId());

        if (levelManagerHashMap.containsKey(player.getUniqueId())) {
            getConfig().set("PlayerLevels." + player.getUniqueId() + ".level", playerLevelManager.getLevel());
            getConfig().set("PlayerLevels." + player.getUniqueId() + ".xp", playerLevelManager.getXp());
            saveConfig();
            levelManagerHashMap.remove(player.getUniqueId());
        }
        enabled.remove(player.getUniqueId());
    }

    @EventHandler
    public void onKill(PlayerDeathEvent e) {
        // Deaths not caused by a player have no killer
        if (e.getEntity().getKiller() == null) {
            return;
        }
        String killed = e.getEntity().getName();
        String killer = e.getEntity().getKiller().getName();
        // The same killer is fetched as a Player, used for the map lookup and the private message.
        Player winner = e.getEntity().getKiller().getPlayer();
        PlayerLevelManager playerLevelManager = levelManagerHashMap.get(winner.getUniqueId());

        e.setDeathMessage(ChatColor.WHITE + killed + ""+ ChatColor.RED +" has been slain by "+ ChatColor.WHITE + killer + "" + ChatColor.RED + "!");
        // Experience only grows here; a level-up does not subtract the threshold.
        playerLevelManager.setXp(playerLevelManager.getXp() + 200);
        winner.sendMessage("§a+200 §7PvPing Exp.");
        xpcheck(winner, playerLevelManager);
    }

    private void xpcheck(Player player, PlayerLevelManager playerLevelManager) {
        // Material.valueOf needs the exact enum constant name from the config, and both rewards
        // are built on every call, even when no level is gained.
        ItemStack levelReward = new ItemStack(Material.valueOf(getConfig().getString("Rewards.lvl-up-reward-item")), getConfig().getInt("Rewards.lvl-up-reward-amount"));
        ItemStack maxReward = new ItemStack(Material.valueOf(getConfig().getString("Rewards.max-lvl-reward-item")), getConfig().getInt("Rewards.max-lvl-reward-amount"));

        // The threshold is keyed by the next level, so a player at level 3 with 800 experience
        // levels up when Levels.4.xp is 800 or less.
        int xpneeded = getConfig().getInt("Levels." + (playerLevelManager.getLevel() + 1)+ ".xp");
        int xp = playerLevelManager.getXp();
        int level = playerLevelManager.getLevel();

        // At most one level is gained per call, even if the experience already covers several
        // thresholds.
        if (xp >= xpneeded) {
            player.sendMessage("§6You levelled up your PvPing!");
            player.getInventory().addItem(levelReward);
            playerLevelManager.setLevel(playerLevelManager.getLevel() + 1);
            saveConfig();
        }
        // level holds the value read before the increment, so the reset fires on a kill made while
        // already at level 100, and the player restarts at level 0 with 0 experience.
        if (level == 100) {
            player.sendMessage("");
            player.sendMessage("§6§lCongratulations!");
            player.sendMessage("");
            player.sendMessage("§d§lYou levelled up your §f§lPvPing §dto the maximum level!");
            player.sendMessage("§7If you keep PvPing, your level will automatically reset back");
            player.sendMessage("§7to level 0 so that you can 'enjoy' the grind all over again!");
            player.sendMessage("");
            player.getInventory().addItem(maxReward);
            playerLevelManager.setLevel(0);
            playerLevelManager.setXp(0);
            saveConfig();
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        PlayerLevelManager playerLevelManager = levelManagerHashMap.get(p.getUniqueId());
        int level = playerLevelManager.getLevel();
        // The existing format is kept and only prefixed with the level tag.
        e.setFormat("§6[§7Lvl§f§l" + level + "§6] " + e.getFormat());
    }

    /**
     * UUIDs of players whose sidebar is currently showing.
     */
    ArrayList<UUID> enabled = new ArrayList<UUID>();

    // Toggles the sidebar scoreboard for the player
    public void setscore(Player p, int level, int xp) {
        if (enabled.contains(p.getUniqueId())) {
            enabled.remove(p.getUniqueId());
            // Assigning a fresh empty scoreboard removes the sidebar.
            p.setScoreboard(getServer().getScoreboardManager().getNewScoreboard());
            p.sendMessage("§7PvP scoreboard §cdisabled§7!");

        } else {
            enabled.add(p.getUniqueId());
            Scoreboard scoreboard = this.getServer().getScoreboardManager().getNewScoreboard();

            // A new scoreboard is built on each toggle, so registering the same objective name
            // does not clash.
            final Objective objective = scoreboard.registerNewObjective("Player", "Level" , "Exp");
            objective.setDisplayName("§6§lPvPing");
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);

            // Each line is an entry whose name holds the value, so the sidebar is a snapshot taken
            // when it is built; score 1 puts Level above Exp.
            Score lvl = objective.getScore("§fLevel: §7" + level);
            lvl.setScore(1);
            Score exp = objective.getScore("§fExp: §7" + xp);
            exp.setScore(0);
            p.setScoreboard(scoreboard);
            p.sendMessage("§7PvP scoreboard §aenabled§7!");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        PlayerLevelManager playerLevelManager = levelManagerHashMap.get(player.getUniqueId());
        // Only the pvptoggle label is handled; any other label returns false.
        if (commandLabel.equalsIgnoreCase("pvptoggle")) {
            setscore(player, playerLevelManager.getLevel(), playerLevelManager.getXp());
            return true;
        }
        return false;
    }
}
