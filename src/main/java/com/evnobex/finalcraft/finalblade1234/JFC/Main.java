package com.evnobex.finalcraft.finalblade1234.JFC;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	ArrayList<Integer> intstuff=new ArrayList<Integer>(); 
	ArrayList<Integer> matstuff=new ArrayList<Integer>();
	
	/**
	 * The location and inventory must be saved before the teleport and before MiningInv replaces
	 * the inventory, or unJail would restore the jail spot and the mining kit.
	 */
	public void Jail(Player p) {
		//save player location
		SaveLoc(p.getLocation(),"UNJ." + p.getName());
		//teleport the player to the prison location
		p.teleport(cfgLoc("PrisonLoc"));
		//Save the player's inventory based on their name to be referenced later when they are unjailed
		SaveInv(p,"Inventories." + p.getName());
		//Load the default "MiningInv"
		LoadInv(p, "MiningInv");
		//setup the jail times
		getConfig().set("TimeUp." + p.getName(), "No");
		getConfig().set("BlocksUp." + p.getName(), "No");
		// The counter starts at 0, so it equals the counted breaks.
		getConfig().set("PlayerBlock." + p.getName(), 0);
		saveConfig();
	}
	/**this will save an inventory, the contents to {@code PATH}.Items and the armor to {@code PATH}.Armor
	 * 
	 * @param p The player in which you want to grab the inventory from
	 * @param PATH The location on the config to save to
	 */
	public void SaveInv(Player p, String PATH) {

		getConfig().set(PATH + ".Items", p.getInventory().getContents());
		getConfig().set(PATH + ".Armor", p.getInventory().getArmorContents());
		saveConfig();
	}

	/**this will load the inventory from {@code PATH}, the contents from {@code PATH}.Items and the armor from {@code PATH}.Armor
	 * 
	 * @param p The player to give the inventory to
	 * @param PATH the path on the config that the armor and items are held for the load
	 * 
	 */
	public void LoadInv(Player p, String PATH) {
		// Inventories saved in this session are still held as ItemStack arrays, while ones read
		// back from the YAML file come back as lists, so both shapes are handled.
		if(getConfig().get(PATH + ".Items") instanceof List<?>){
			List<?> itemList = (List<?>) getConfig().get(PATH + ".Items");
			List<?> armorList = (List<?>) getConfig().get(PATH + ".Armor");
			ItemStack[] armor = armorList.toArray(new ItemStack[0]);
			ItemStack[] items = itemList.toArray(new ItemStack[0]);
			p.getInventory().setContents(items);
			p.getInventory().setArmorContents(armor);
		}else{
			// The array branch expects the value that SaveInv stored with set() during this run.
			ItemStack[] serarmor = (ItemStack[]) 
					getConfig().get(PATH + ".Armor");
			ItemStack[] ser = (ItemStack[]) 
					getConfig().get(PATH + ".Items");
			p.getInventory().setContents(ser);
			p.getInventory().setArmorContents(serarmor); 
		}
	}
	/**
	 * <i>this is used to set a player free.</i>
	 * @param p this is the Player object of the player to set free.
	 */
	public void unJail(Player p) {
		// Returns the player to the block position saved by Jail and gives back the inventory
		// stored there.
		p.teleport(cfgLoc("UNJ." + p.getName()));
		LoadInv(p, "Inventories." + p.getName());
		getConfig().set("Players." + p.getName(), false);
		saveConfig();
	}
	/**This will save a Bukkit Location to the config file
	 * 
	 * @param loc This is a Bukkit-{@code Location }object that is the location that you want to save
	 * @param PATH This is the location in the config to save to.
	 */
	public void SaveLoc(Location loc, String PATH) {
		// Only whole block coordinates are stored, so a restored location lands on the block
		// corner, and yaw and pitch are not kept.
		getConfig().set(PATH + ".X", loc.getBlockX());
		getConfig().set(PATH + ".Y", loc.getBlockY());
		getConfig().set(PATH + ".Z", loc.getBlockZ());
		getConfig().set(PATH + ".World", loc.getWorld().getName());
		saveConfig();
	}

	/**
	 * <i>This method gets the location from the same {@code PATH} defined using {@link #SaveLoc SaveLoc} and then gets the world.</i>
	 * @param PATH the location on the config where there is a location stored {@link #SaveLoc SaveLoc};
	 * @return This returns a Location based on the {@code PATH} declared
	 */
	public Location cfgLoc(String PATH) {
		int x = getConfig().getInt(PATH + ".X");
		int y = getConfig().getInt(PATH + ".Y");
		int z = getConfig().getInt(PATH + ".Z");
		// The world is looked up by its stored name, so the returned location depends on that
		// world being loaded.
		return new Location(Bukkit.getWorld(getConfig().getString(PATH+".World")), x, y, z);
	}
	/**
	 * Replaces & with the section sign, so codes such as &6 become chat colours.
	 */
	public static String prefix = "&6[]&3--&1<&4Slavery&0Camp&4-&dJailer2.0&1>&3--&6[]&7\n".replace("&","§");
	public static String suffix ="\n&6[]&3--&1<&cCoded By jaildev>&3--&6[]&2".replace("&","§");
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		//check for first run to set up config
		if(getConfig().get("ConfigVersion") == null){
			//first run so set config up to default values
			saveDefaultConfig();
			getConfig().set("ConfigVersion", 1);
			saveConfig();
			//default notify points and counted block ids
			intstuff.add(1);
			intstuff.add(5);
			intstuff.add(10);
			intstuff.add(15);
			intstuff.add(20);
			intstuff.add(30);		
			intstuff.add(40);
			intstuff.add(50);
			intstuff.add(75);
			intstuff.add(100);
			intstuff.add(150);
			intstuff.add(200);
			intstuff.add(250);
			intstuff.add(500);
			intstuff.add(750);
			intstuff.add(900);
			intstuff.add(1000);
			// Block ids that count toward the quota. The default list holds only id 1.
			matstuff.add(1);
			
			//Save all the things to the config
			getConfig().set("NotifyPoints", intstuff);
			getConfig().set("BlocksThatCount", matstuff);
			saveConfig();
			//End First run
		}
		//check for Defaultblock on Config
		if(getConfig().get("DefaultBlocks") == null){
			getConfig().set("DefaultBlocks", 100);
			saveConfig();
		}
	}

	public void onDisable(){
		for(Player p : Bukkit.getOnlinePlayers()){
			// Scheduled timers do not survive a shutdown, so every online player's time is marked
			// as served and the block quota alone decides release.
			getConfig().set("TimeUp." + p.getName(), "Yes");
			saveConfig();
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("jail")) {
			if(!sender.hasPermission("jail.use")){ sender.sendMessage(ChatColor.RED + "No Permission"); return true;}
			Player p = (Player) sender;
			if(args.length == 0){
				p.sendMessage(prefix + "- /Jail <Player> <Blocks> <Cell> <Time>\n" + "- /Jail setpos : Sets the Main jail\n" + "- /Jail setinv : Sets the Default JailInv to your Inventory" + suffix);
			}else if(args[0].equalsIgnoreCase("setpos")){
				SaveLoc(p.getLocation(),"PrisonLoc");
				p.sendMessage(prefix + "Prison Location set");
			}else if(args[0].equalsIgnoreCase("setinv")){
				SaveInv(p,"MiningInv");
				p.sendMessage(prefix + "Default Inventory for mining has been saved");
			}else if (args[0].equalsIgnoreCase("setcell")) {
				if(args.length == 1){
					p.sendMessage(prefix + "/jail setcell <cell>");
				}else{
					getConfig().set("Cells."+args[1], "Active");
					SaveLoc(p.getLocation(), "CellData." + args[1]);
					p.sendMessage(prefix + "Cell " + args[1] + " created!");
				}

			}else if(args[0].equalsIgnoreCase("cell")){
				if(args.length == 3){
					if(getConfig().get("CellData." + args[2])!=null){
						Player target = Bukkit.getPlayer(args[1]);
						if(target != null){
							target.teleport(cfgLoc("CellData." + args[2]));
						}else{
							p.sendMessage(prefix + "Player Not found");
						}
					}else{
						p.sendMessage(prefix + "That Cell does not exist! define it using /jail setcell");
					}
				}else{
					p.sendMessage(prefix + "- /Jail cell <player> <cell>");
				}

			}else{
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null){
					if(getConfig().get("PrisonLoc") != null){
						if(getConfig().get("MiningInv.Items") != null){
							// Using the jail command on a player who is already jailed releases
							// them instead.
							if(getConfig().getBoolean("Players." + target.getName())){
								getConfig().set("Players." + target.getName(), false);
								unJail(target);
								sender.sendMessage(prefix + " Player: " + target.getName() + " Is Unjailed");
								target.sendMessage(prefix + " You have been un-jailed!");
							}else{
								// Expects <player> <blocks> <cell> <minutes>; the block count and
								// the minutes must be integers.
								if(args.length == 4){
									if(getConfig().get("CellData." + args[2])!=null){
										// Converts minutes to server ticks at 20 ticks per second,
										// so 5 minutes gives 5 * 1200 = 6000 ticks of delay.
										int ticks = Integer.parseInt(args[3]) * 1200;
										getConfig().set("PlayerBlockBreak." + target.getName(), Integer.parseInt(args[1]));
										getConfig().set("Players." + target.getName(), true);
										getConfig().set("TimeUp." + target.getName(), "No");
										// Jail sends the player to PrisonLoc first, and the
										// teleport below then moves them on to the chosen cell.
										Jail(target);
										sender.sendMessage(prefix + " Player: " + target.getName() + " Has been Jailed!");
										target.sendMessage(prefix + "You Have Been Jailed!, break " + getConfig().get("PlayerBlockBreak." + target.getName()) + " blocks To get out!");
										target.teleport(cfgLoc("CellData." + args[2]));
										Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
											public void run(){
												// A player who joined again is a new Player object, so it is looked up by name;
												// one who is offline is let out by their next counted break.
												Player now = Bukkit.getPlayer(target.getName());
												// Rechecks the jailed flag because the player may
												// already have been released by the command or by
												// mining before the delay runs out.
												if(getConfig().getBoolean("Players." + target.getName())){
													getConfig().set("TimeUp." + target.getName(), "Yes");
													// Release needs both conditions, the timer and the
													// block quota, and whichever finishes second does
													// the unjail. onBBE sets BlocksUp to "Yes" when the
													// quota is reached first.
													if(now != null && getConfig().getString("BlocksUp." + target.getName()).contains("Yes")){
														unJail(now);
														getConfig().set("TimeUp." + target.getName(), "null");
														now.sendMessage(prefix + " You have been un-jailed!");
													}else if(now != null){
														now.sendMessage(prefix + "Times up! but you have more blocks to break!");
													}
												}
											}
										}, ticks);
									}else{
										p.sendMessage(prefix + "That Cell does not exist! define it using /jail setcell");
									}
								}else{
									p.sendMessage(prefix + "- /Jail <Player> <Blocks> <Cell> <time>");
								}


							}
						}else{
							p.sendMessage(prefix + "MiningInv not defined. define it using /jail setinv");
						}
					}else{
						p.sendMessage(prefix + "Jail is not defined, Define it using /jail setpos");
					}
				}else{
					p.sendMessage(prefix + "        Player Not found.");
				}
			}
			return true;
		}
		return false; 
	}

	@EventHandler
	public void onBBE(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (getConfig().getBoolean("Players." + player.getName())) {

			if (getConfig().getIntegerList("BlocksThatCount").contains(event.getBlock().getTypeId())) {
				// A missing counter is created here at 1 for this break, without the notify and
				// quota checks; Jail normally creates the counter already, starting at 0.
				if (getConfig().get("PlayerBlock." + player.getName()) == null) {
					getConfig().set("PlayerBlock." + player.getName(), 1);
					event.setCancelled(true);
					saveConfig();
				} else {
					int mined = getConfig().getInt("PlayerBlock." + player.getName()) + 1;
					getConfig().set("PlayerBlock." + player.getName(), mined);
					saveConfig();
					// Notify points are compared with the new total, so with point 50 the message
					// fires exactly on the 50th counted break.
					if (getConfig().getIntegerList("NotifyPoints").contains(mined)) {
						player.sendMessage(ChatColor.RED + " You have mined: " + mined + "/" + getConfig().getInt("PlayerBlockBreak." + player.getName()) + " Blocks, Keep going!");
					} 
					// Uses <= so reaching or passing the target both count, for example 100 breaks
					// against a target of 100.
					if (getConfig().getInt("PlayerBlockBreak." + player.getName()) <= mined) {
						
						// This mirrors the timer task: if the time has not run out yet, only
						// BlocksUp is marked and the scheduled task does the release later.
						if (getConfig().get("TimeUp." + player.getName()).toString().contains("Yes")) {
							getConfig().set("Players." + player.getName(), false);
							getConfig().set("PlayerBlock." + player.getName(), 0);
							unJail(player);
							player.sendMessage(prefix + " You have been un-jailed!");
							getConfig().set("BlocksUp." + player.getName(), "null");
							saveConfig();
							
						}else{
							player.sendMessage(prefix + "you have broke enough blocks to get out but you still have a few more minutes left in jail");
							getConfig().set("BlocksUp." + player.getName(),  "Yes");
						}
					}
					// Counted breaks are cancelled as well, so jailed players mine the same blocks
					// over and over and the mine is never used up.
					event.setCancelled(true);
				}
			}else{
				// Blocks not listed in BlocksThatCount cannot be broken at all while jailed.
				event.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onPCPE(PlayerCommandPreprocessEvent event){
		// Command filtering applies only while the player's Players flag is true.
		if(getConfig().getBoolean("Players." + event.getPlayer().getName())){
			ArrayList<String> list = new ArrayList<String>();
			list.add("tp");
			list.add("TP");
			list.add("Tp");
			list.add("tP");
			list.add("home");
			list.add("HOME");
			list.add("Home");
			list.add("HOme");
			list.add("hOME");
			list.add("f");
			list.add("F");
			// The whole lowercased message is searched for each word as a substring, so every case
			// variant in the list matches the same text.
			String message = event.getMessage().toLowerCase();
			for(String word : list){
				if(message.contains(word.toLowerCase())){
					event.setCancelled(true);
					return;
				}
			}
		}
	}
}
