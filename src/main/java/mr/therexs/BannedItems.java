/*
 * Blocks crafting of configured materials for players who lack a permission, and offers a player
 * command that reloads the config. Every command name, permission, config path and console message
 * lives in encrypted byte arrays and becomes a String through decrypt where it is used. onEnable
 * registers the class as its own listener and writes config defaults. onCommand and the craft
 * handler read the config on each call, so a reload takes effect at once. decrypt builds the
 * static key on first use, packs bytes into ints, deciphers them in pairs and unpacks the plain
 * bytes.
 */
package mr.therexs;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BannedItems extends JavaPlugin implements Listener{

    
	@Override
    public void onEnable() {
		// The decrypted text may carry '&' colour codes, which translateAlternateColorCodes turns
		// into section-sign codes before the console shows them.
		ConsoleCommandSender log = Bukkit.getConsoleSender();
		String msg = decrypt(new byte[]{   0,     0,     0,     58,   114,   101,    62,   -67,   -109,    -71,
	    	   111,    -57,   -67,    -45,   -78,    91,   121,   -31,   -43,    -9,
	        -74,   -118,   113,    81,   -61,    -94,   -14,   100,    54,    54,
	         98,     -2,    74,    80,    57,    41,   -38,   125,    20,    19,
	       -127,    109,    43,   -125,     9,    -81,  -126,    37,    75,   -67,
	        -68,    -67,   -46,    47,   -61,     -4,    45,   -64,   102,  -122,
	        119,    -47,    58,  -114,  -23,      58,    -57,     16});
	        log.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));

        // The plugin is both the Listener and the owning Plugin, so NoCraftItems is bound to this
        // instance's lifecycle.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
// copyDefaults merges the bundled default config into the loaded one, and saveConfig then writes
// the merged result to the data folder, so missing settings appear in the file.
getConfig().options().copyDefaults(true);
        saveConfig();
    }
	@Override
    public void onDisable() {
		ConsoleCommandSender log = Bukkit.getConsoleSender();
		String msg = decrypt(new byte[]{   0,     0,     0,     64,   114,   101,    62,   -67,   -109,    -71,
	    	   111,    -57,   -67,    -45,   -78,    91,   121,   -31,   -43,    -9,
	       -105,    81,    20,   -51,  -118,   -97,   -39,   104,    52,   -22,
	       123,    -15,   -63,  -122,   125,   -51,    28,  -85,   48,    66,
	        43,     -2,   -22,   -72,  -24,   112,  -83,    92,   -36,    36,
	        -9,     41,    13,    74,    87,    29,   112,  -29,    92,    114,
	       -88,   -122,  -30,      8,     65,  -25,  -113,     -50});

	        log.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	        
    }
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// The executor is set again on every call with the same decrypted command name, so calls
		// after the first repeat an assignment with no further effect.
		getCommand(decrypt(new byte[]{   0,    0,     0,    11,    118,   -12,   -11,    95,    57,   -29,   23,    -93,    12,    28,   106,   -29,   -51,   -55,   -74,    81})).setExecutor(this);
		// Console senders skip this block and are answered at the non-player branch below. A
		// player whose label differs falls through and gets false, which lets Bukkit show the
		// command's usage.
		if(label.equalsIgnoreCase(decrypt(new byte[]{   0,    0,     0,    11,    118,   -12,   -11,    95,    57,   -29,   23,    -93,    12,    28,   106,   -29,   -51,   -55,   -74,    81}) ) && sender instanceof Player){

			if(args.length >= 1){
				// If the first argument does not match, control leaves both ifs and the method
				// returns false for a player.
				if(args[0].equalsIgnoreCase(decrypt(new byte[]{   0,    0,     0,     6,   -76,    43,   -46,    52,    97,   -60,   19,    95}))){
					if(sender.hasPermission(decrypt(new byte[]{   0,    0,     0,    18,   118,   -12,   -11,    95,    57,   -29,   23,    -93,   -8,    20,    18,   -128,    77,   -47,    76,    -5,    37,   -63,    20,   -97,   -118,    72,    39,     2}))){
						// The file is read from disk first, then saveConfig writes those freshly
						// loaded values back unchanged.
						reloadConfig();
						saveConfig();
						// Each reply is the configured prefix, a fixed decrypted separator and a
						// configured message, joined before colour translation. The success and
						// denial messages come from different config paths.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(decrypt(new byte[]{   0,    0,     0,     6,   -91,   -60,    91,    74,     1,   120,    77,    94}))+decrypt(new byte[]{   0,    0,     0,     3,   -55,   127,    50,    30,   -36,   105,     5,     7})+getConfig().getString(decrypt(new byte[]{   0,    0,     0,    24,   -67,   -54,   -84,  -101,   -20,    61,    10,    88,   117,   -65,    98,    85,   -41,    81,   118,  -101,    61,  -79,    77,    -9,    -47,   59,    31,    95})))) ;
						}else{
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(decrypt(new byte[]{   0,    0,     0,     6,   -91,   -60,    91,    74,     1,   120,    77,    94}))+decrypt(new byte[]{   0,    0,     0,     3,   -55,   127,    50,    30,   -36,   105,     5,     7})+getConfig().getString(decrypt(new byte[]{   0,    0,     0,    20,   -67,   -54,   -84,  -101,   -20,    61,    10,    88,   -54,  -106,   -78,   126,   -75,    34,  -100,   58,    55,    28,   59,   -109,   -65,   -10,     97,   -57})))) ;
					}
					return true;
				}
			}else{
				// With no arguments, the player gets a third configured message and the command
				// counts as handled.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(decrypt(new byte[]{   0,    0,     0,     6,   -91,   -60,    91,    74,     1,   120,    77,    94}))+decrypt(new byte[]{   0,    0,     0,     3,   -55,   127,    50,    30,   -36,   105,     5,     7})+getConfig().getString(decrypt(new byte[]{   0,    0,     0,    19,   -67,   -54,   -84,  -101,   -20,    61,    10,    88,   -83,     9,  -100,    71,    44,   -65,   -85,  -127,    29,  -114,   -9,    -36,  -71,   46,   -16,    80}))));
				return true;
			}
		}
		if(!(sender instanceof Player)) {
			// Unlike the other replies, the message text after the separator is a fixed decrypted
			// string, not a config value.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(decrypt(new byte[]{   0,    0,     0,     6,   -91,   -60,    91,    74,     1,   120,    77,    94}))+decrypt(new byte[]{   0,    0,     0,     3,   -55,   127,    50,    30,   -36,   105,     5,     7})+(decrypt(new byte[]{   0,    0,     0,    48,   -92,   103,    63,     6,   107,    32,  -115,    22,  -75,  -66,    23,    -9,    91,   -71,  -91,    44,   -29,    18,    22,  -127,   -13,   -58,   48,   -65,    31,   -46,   -4,   118,    24,   -46,   124,   -80,     3,   -125,   -45,   21,  -19,   -50,    50,  -99,    21,  -72,    11,   -22,  -106,   -23,   -44,   39})))) ;
	    	return true;
		}
		return false;
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void NoCraftItems(CraftItemEvent e){
		// The toggle path decrypts from the same bytes as the command name in onCommand, so one
		// string serves both. A false or missing value leaves every craft untouched.
		if(!getConfig().getBoolean(decrypt(new byte[]{   0,     0,     0,    11,   118,   -12,   -11,    95,    57,   -29,    23,   -93,    12,    28,   106,   -29,   -51,   -55,   -74,    81})))
			return;
		// The cast assumes the clicking entity is a Player.
		Player p= (Player) e.getWhoClicked();
		
		for(String nameI : getConfig().getStringList(decrypt(new byte[]{   0,     0,     0,    12,   -126,    41,     26,  -95,     6,     17,    89,  -52,    -74,   72,   -30,   106,  -128,    28,   -48,  -125}))){
			// Material.matchMaterial returns null for a name it does not know, so such list
			// entries never match. A player holding this permission is never blocked, whatever the
			// list holds.
			if((!(p.hasPermission(decrypt(new byte[]{   0,     0,     0,    15,    118,  -12,  -11,    95,    57,  -29,    23,   -93,   -60,    34,    77,     0,    -9,    80,  -32,    91})))) && e.getRecipe().getResult().getType() == Material.matchMaterial(nameI)){
				// Cancelling stops the craft. Closing the inventory then takes the player out of
				// the crafting view, and the title and subtitle explain why.
				e.setCancelled(true);
				p.closeInventory();
				String title = ChatColor.translateAlternateColorCodes('&',getConfig().getString(decrypt(new byte[]{   0,    0,     0,     5,    72,   -27,   -4,  -65,   -53,   -51,   109,    10})));
				// The title and subtitle durations are read from the same path, since both byte
				// arrays are identical.
				int seconds = getConfig().getInt(decrypt(new byte[]{   0,     0,     0,    26,   -88,   -39,   -34,    57,    73,  -106,  -122,  -17,   -56,    68,   -6,   112,    59,  -15,  -44,  -37,   -13,   -87,  -125,    22,    32,  -118,    47,   100,  -117,  -110,  -94,    56,  -119,  -122,    96,    14}));
				TheRexsTitleAPI.Title(p, title, seconds);
				String subtitle = ChatColor.translateAlternateColorCodes('&',getConfig().getString(decrypt(new byte[]{   0,     0,     0,     8,    34,   -115,    123,   126,    18,    91,   127,   -96})));
				seconds = getConfig().getInt(decrypt(new byte[]{   0,     0,     0,    26,   -88,   -39,   -34,    57,    73,  -106,  -122,  -17,   -56,    68,   -6,   112,    59,  -15,  -44,  -37,   -13,   -87,  -125,    22,    32,  -118,    47,   100,  -117,  -110,  -94,    56,  -119,  -122,    96,    14}));
				TheRexsTitleAPI.SubTitle(p, subtitle, seconds);
				// Returning on the first match stops duplicate list entries from cancelling and
				// messaging twice.
				return;
			}
		}
	}
	private static final int ROUNDS = 32;
	private static final int DELTA = 0x9e3779b9;
	/**
	 * SUM_INIT equals DELTA times ROUNDS modulo 2^32: 0x9e3779b9 * 32 = 0x13c6ef3720, whose low 32
	 * bits are 0xc6ef3720. Each round subtracts DELTA, so sum runs back down to zero.
	 */
	private static final int SUM_INIT = 0xc6ef3720;
	/**
	 * Shared by every decrypt call and filled lazily by initKey.
	 */
	private static int[] key;

	// Deciphers every int pair after the leading length word with the 128-bit key.
	static void decipher(int[] v){
	    // Index 0 holds the length word and is left as is, so v.length - 1 must be even. Each pair
	    // is deciphered on its own with sum reset, so equal input pairs give equal output pairs.
	    for(int n = 1; n < v.length; n += 2){
	        int y = v[n];
	        int z = v[n+1];
	        int sum = SUM_INIT;

	        for(int round = ROUNDS; round > 0; round--){
	            // z is undone before y in each round, the reverse of the order in which the two
	            // halves would be mixed going forward.
	            z -= (((y << 4) + key[2]) ^ y) + (sum ^ (y >>> 5)) + key[3];
	            y -= (((z << 4) + key[0]) ^ z) + (sum ^ (z >>> 5)) + key[1];
	            sum -= DELTA;
	        }

	        v[n] = y;
	        v[n+1] = z;
	    }
	}

	// The first int of the data holds the length of the plain text in bytes.
	public static String decrypt(byte[] cyphered){
	    if(key == null) initKey();
	    // Integer division drops a trailing partial int. For example, 12 input bytes give 3 ints:
	    // a length word and one 8-byte pair.
	    int[] intArray = new int[cyphered.length / Integer.BYTES];
	    toIntArray(cyphered, intArray, 0);
	    decipher(intArray);
	    // Only intArray[0] bytes are kept, so padding in the last block is cut off. new String
	    // uses the platform default charset.
	    byte[] decrypted = toByteArray(intArray, 1, intArray[0]);
	    return new String(decrypted);
	}

	/**
	 * Packs bytes big-endian from slot off: bytes 0x01,0x02,0x03,0x04 become 0x01020304. Each next
	 * slot is zeroed when reached before bits are ORed in, and the bounds check skips the zeroing
	 * after the last full int.
	 */
	static void toIntArray(byte[] b, int[] i, int off){
	    int shift = 24;
	    int index = off;
	    int j;

	    for(j=0,i[index]=0; j<b.length; j++){
	        i[index] |= (b[j] & 0xff) << shift;
	        if(shift == 0){
	            shift = 24;
	            index++;
	            if(index < i.length) i[index]=0;
	        }else{
	            shift -= 8;
	        }
	    }
	}

	public static byte[] longToBytes(long x) {
	    // The first eight bytes are x in big-endian order. The last eight take the same positions
	    // shifted four bits lower, so each straddles two of the first bytes. The >> shift copies
	    // the sign bit, but the 0xff mask drops it.
	    return new byte[]{
	            (byte) ((x >> 56) & 0xff),
	            (byte) ((x >> 48) & 0xff),
	            (byte) ((x >> 40) & 0xff),
	            (byte) ((x >> 32) & 0xff),
	            (byte) ((x >> 24) & 0xff),
	            (byte) ((x >> 16) & 0xff),
	            (byte) ((x >> 8) & 0xff),
	            (byte) (x & 0xff),
	            (byte) ((x >> 60) & 0xff),
	            (byte) ((x >> 52) & 0xff),
	            (byte) ((x >> 44) & 0xff),
	            (byte) ((x >> 36) & 0xff),
	            (byte) ((x >> 28) & 0xff),
	            (byte) ((x >> 20) & 0xff),
	            (byte) ((x >> 12) & 0xff),
	            (byte) ((x >> 4) & 0xff)};
	}

	private static long encodedKey(){
	    return 3224252174298243567L;
	}

	/**
	 * Reverses toIntArray: reads big-endian bytes from slot off onward and stops after length
	 * bytes, even in the middle of an int.
	 */
	static byte[] toByteArray(int[] i, int off, int length){
	    int shift = 24;
	    int index = off;
	    byte[] b = new byte[length];
	    int j;

	    for(j=0; j<length; j++){
	        b[j] = (byte)((i[index] >> shift) & 0xff);
	        if(shift == 0){
	            shift = 24;
	            index++;
	        }else{
	            shift -= 8;
	        }
	    }
	    return b;
	}

	public static void initKey(){
	    byte[] k1 = loadKey();
	    key = new int[4];

	    int shift = 0;

	    for(int i = 0; i < 4; i++){
	        // Unlike the big-endian data packing, the key words are assembled little-endian: bytes
	        // k1[0..3] become key[0] with k1[0] as the lowest byte, and so on through k1[15] for
	        // key[3].
	        key[i] = (k1[shift++] & 0xff) | ((k1[shift++] & 0xff) << 8) | ((k1[shift++] & 0xff) << 16) | ((k1[shift++] & 0xff) << 24);
	    }
	}
	private static byte[] loadKey(){
	    // longToBytes always yields 16 bytes, exactly what initKey reads for four ints.
	    return longToBytes(encodedKey());
	}
}
