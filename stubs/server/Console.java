// Stand-in for a Bukkit server, to run the plug-in: it loads the plug-in that plugin.yml names, then lets typed
// lines act as players until "stop" or the end of input:
//   join NAME | quit NAME | op NAME | NAME at X Y Z | NAME give ID AMOUNT | NAME show | NAME /LABEL ARGS... | NAME break ID
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	Map<String, Object> description;
	JavaPlugin plugin;
	Map<String, Player> left = new HashMap<String, Player>();

	public static void main(String[] args) throws Exception {
		new Console(new File("target")).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	// starts a server whose plug-in keeps its data in folder/plugins/<name>
	public Console(File folder) throws Exception {
		description = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Bukkit.worlds.put("world", new World("world"));
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws IOException {
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				type(line.trim());
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		plugin.onDisable();
	}

	// the lock stands for the server's main thread: due tasks run first, as on a tick
	public void type(String line) throws ReflectiveOperationException {
		synchronized (Bukkit.class) {
			Bukkit.getScheduler().runDue();
			act(line);
		}
	}

	void act(String line) throws ReflectiveOperationException {
		String[] words = line.split(" +");
		if (words[0].equals("join")) {
			// one who joins again is a new Player object, with the place and items they left with
			Player old = left.remove(words[1]);
			Player player = new Player(words[1], old == null ? new Location(Bukkit.getWorld("world"), 0, 64, 0) : old.getLocation());
			if (old != null) {
				player.getInventory().setContents(old.getInventory().getContents());
				player.getInventory().setArmorContents(old.getInventory().getArmorContents());
			}
			Bukkit.players.put(words[1], player);
			return;
		}
		if (words[0].equals("quit")) {
			left.put(words[1], Bukkit.players.remove(words[1]));
			return;
		}
		if (words[0].equals("op")) {
			Bukkit.getPlayer(words[1]).op = true;
			return;
		}
		Player player = Bukkit.getPlayer(words[0]);
		if (player == null) {
			System.out.println("No player " + words[0] + " is online");
		} else if (words[1].startsWith("/")) {
			String message = line.substring(words[0].length()).trim();
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
			Bukkit.getPluginManager().callEvent(event);
			String[] args = message.substring(1).split(" +");
			if (event.isCancelled()) {
				System.out.println("The command was cancelled");
			} else if (((Map<?, ?>) description.get("commands")).containsKey(args[0].toLowerCase())) {
				// A false return is ignored; Bukkit would send the command's usage text.
				plugin.onCommand(player, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length));
			} else {
				System.out.println("Unknown command: " + args[0]);
			}
		} else if (words[1].equals("at")) {
			player.teleport(new Location(Bukkit.getWorld("world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		} else if (words[1].equals("give")) {
			ItemStack[] items = player.getInventory().getContents();
			int slot = Arrays.asList(items).indexOf(null);
			items[slot] = new ItemStack(Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			player.getInventory().setContents(items);
		} else if (words[1].equals("show")) {
			List<ItemStack> items = new ArrayList<ItemStack>(Arrays.asList(player.getInventory().getContents()));
			items.removeIf(item -> item == null);
			System.out.println(player.getName() + " is at " + player.getLocation() + " holding " + items);
		} else if (words[1].equals("break")) {
			BlockBreakEvent event = new BlockBreakEvent(new Block(Integer.parseInt(words[2])), player);
			Bukkit.getPluginManager().callEvent(event);
			System.out.println(event.isCancelled() ? "The break was cancelled" : "The block broke");
		} else {
			System.out.println("Unknown: " + line);
		}
	}
}
