/*
 * Runs the plugin end to end by loading it into a temporary folder, then driving commands and
 * craft events and reading what gets printed. Player and console messages, titles and inventory
 * closes all go to System.out, so each test swaps in a buffer before it starts and restores the
 * real stream after it ends. Each helper resets the buffer before it acts, so the lines it returns
 * belong to that action alone. Steve is made op and Alex is not, and that difference decides
 * whether a reload or a craft is allowed. Calling enable again reads a freshly edited config.yml.
 */
package mr.therexs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BannedItemsTest {
	/**
	 * The line expected after the player prefix when the command gets an argument it does not
	 * recognise.
	 */
	private static final String USAGE = "/BannedItems [Reload]";

	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream original = System.out;
	private final Player alex = new Player("Alex");
	private final Player steve = new Player("Steve");
	private JavaPlugin plugin;

	@BeforeEach
	void capture() {
		// Swapping System.out lets the tests read every message, title and inventory close as
		// lines.
		System.setOut(new PrintStream(out, true));
		// Only Steve passes hasPermission, because the Player used here grants every permission
		// only to an op.
		steve.setOp(true);
	}

	@AfterEach
	void restore() {
		System.setOut(original);
	}

	private File configFile() {
		// Server.load sets the data folder to plugins/<name> under folder, so this is the file the
		// plugin reads when plugin.yml names it BannedItems.
		return new File(folder, "plugins/BannedItems/config.yml");
	}

	private void writeConfig(String yaml) throws Exception {
		// Creating the folder lets a config be written even before any enable has made it.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	private Map<String, Object> read(File file) throws Exception {
		return FileConfiguration.load(new FileInputStream(file));
	}

	private void enable() throws Exception {
		// Each call builds a new plugin and a new Server, so the config is read from disk again
		// and the listeners from earlier loads are gone.
		plugin = Server.load(folder);
	}

	private String text(String key) {
		// Expected text comes from the live config with & codes translated, so the tests do not
		// depend on the exact wording of the messages.
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
	}

	private List<String> lines() {
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
		out.reset();
		// \R splits on any line break, and empty output gives an empty list rather than one blank
		// entry.
		return Arrays.asList(printed.isEmpty() ? new String[0] : printed.split("\\R"));
	}

	private List<String> run(CommandSender sender, String... args) {
		out.reset();
		plugin.getCommand("BannedItems").execute(sender, "BannedItems", args);
		return lines();
	}

	private boolean craft(Player player, Material material) {
		out.reset();
		// The recipe result carries the material, and every matching listener runs before the
		// cancelled flag is read.
		CraftItemEvent event = new CraftItemEvent(player, new Recipe(new ItemStack(material)));
		Bukkit.getServer().getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private void assertMessage(String line, String player, String key) {
		// A player line is [name], then the prefix, then the message; only the start and the end
		// are checked, so the text between them is free.
		assertTrue(line.startsWith("[" + player + "] " + text("Prefix")), line);
		assertTrue(line.endsWith(text(key)), line);
	}

	@Test
	void enableWritesDefaultKeysAndKeepsExistingValues() throws Exception {
		enable();
		Map<String, Object> defaults = FileConfiguration.load(getClass().getClassLoader().getResourceAsStream("config.yml"));
		// The first enable, with no file present, must write exactly the bundled defaults.
		assertEquals(defaults, read(configFile()));

		// A file holding one edited key: enabling again must keep the 7 and add every other
		// default key back.
		writeConfig("SecondDisplayTitleSubTitle: 7\n");
		enable();
		Map<String, Object> written = read(configFile());
		assertEquals(7, written.get("SecondDisplayTitleSubTitle"));
		assertEquals(defaults.keySet(), written.keySet());
		assertEquals(defaults.get("Message"), written.get("Message"));
	}

	@Test
	void craftingBannedItemIsCancelledWithTitles() throws Exception {
		enable();
		assertTrue(craft(alex, Material.TNT));
		// For example, a setting of 3 seconds gives a stay of 60 ticks, so ticks reads 10/60/20.
		String ticks = "10/" + plugin.getConfig().getInt("SecondDisplayTitleSubTitle") * 20 + "/20";
		assertEquals(Arrays.asList("[Alex] inventory closed",
				"[Alex] title: " + text("Title") + ", subtitle: null, ticks: " + ticks,
				"[Alex] title: null, subtitle: " + text("SubTitle") + ", ticks: " + ticks), lines());
		assertFalse(craft(alex, Material.STICK));
		// The op's TNT craft is not cancelled and, like the STICK craft, prints nothing.
		assertFalse(craft(steve, Material.TNT));
		assertEquals(Arrays.asList(), lines());

		// An unknown name must not stop loading, lowercase stick still matches, and TNT drops out
		// because the list is replaced.
		writeConfig("Banned-Items: [NOT_A_MATERIAL, stick]\n");
		enable();
		assertFalse(craft(alex, Material.TNT));
		assertTrue(craft(alex, Material.STICK));

		// Banned-Items falls back to the default list, which includes TNT, so only this switch
		// lets the craft through.
		writeConfig("BannedItems: false\n");
		enable();
		assertFalse(craft(alex, Material.TNT));
	}

	@Test
	void commandShowsHelpOrUsage() throws Exception {
		enable();
		List<String> help = run(alex);
		assertEquals(1, help.size());
		assertMessage(help.get(0), "Alex", "Message.CommandHelp");
		assertEquals(Arrays.asList("[Alex] " + USAGE), run(alex, "Other"));
	}

	@Test
	void reloadNeedsPermissionAndReadsEdits() throws Exception {
		enable();
		// The file is edited without a reload, so the running config keeps its old list until an
		// op reloads.
		writeConfig("Banned-Items: [STICK]\n");
		List<String> refused = run(alex, "Reload");
		assertEquals(1, refused.size());
		assertMessage(refused.get(0), "Alex", "Message.NoPermission");
		assertFalse(craft(alex, Material.STICK));

		// The lowercase argument is accepted as well.
		List<String> reloaded = run(steve, "reload");
		assertEquals(1, reloaded.size());
		assertMessage(reloaded.get(0), "Steve", "Message.SuccessfulReload");
		assertTrue(craft(alex, Material.STICK));
		assertFalse(craft(alex, Material.TNT));
	}

	@Test
	void consoleIsRefused() throws Exception {
		enable();
		writeConfig("Banned-Items: [STICK]\n");
		// The console passes every permission check yet still gets a single prefixed line, and the
		// edit stays unloaded.
		List<String> lines = run(Bukkit.getConsoleSender(), "Reload");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).startsWith(text("Prefix")));
		assertFalse(craft(alex, Material.STICK));
	}

	@Test
	void disableTellsConsole() throws Exception {
		enable();
		out.reset();
		plugin.onDisable();
		// Disabling must print exactly one line.
		assertEquals(1, lines().size());
	}
}
