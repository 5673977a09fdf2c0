/*
 * Keeps each player's research progress, unlocked techs, checked guides and factory-sharing list,
 * and holds a static registry of these records keyed by UUID string for persistence through
 * Saveable. The constructor and onCreate both register the record, so getPlayerData finds records
 * that were created or loaded, and onCreate also replaces null collections before use. Research
 * runs through setCurrentResearch and then one progressTech call per consumed item, until the
 * count reaches the first requirement stack's amount, which unlocks the tech and saves.
 * openFactorySharing builds a six-row scrolling menu for adding and removing shared users, and it
 * reopens itself after each change.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.ChatInput;
import com.MT.triggersUtility.Saveable;
import com.MT.triggersUtility.TUInterface.TUIComponent;
import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.Technology.TechTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerData extends Saveable {
	private static final long serialVersionUID = -8485406521279459276L;
	/**
	 * Shared by every record; the first record put under a UUID string stays, because both
	 * registration paths only insert when the key is absent.
	 */
	private static HashMap<String, PlayerData> allPlayers = new HashMap<String, PlayerData>();
	/**
	 * Snapshot of permission results used while the player is offline, filled by
	 * rebuildOfflineAutoCraftPermissions.
	 */
	private HashMap<String, Boolean> autoCraftPermissionsOffline = new HashMap<String, Boolean>();
	private HashSet<String> unlockedTechs = new HashSet<String>();
	private HashSet<String> checkedGuides = new HashSet<String>();
	private ArrayList<String> sharedUsers = new ArrayList<String>();
	private String currentResearch = null;
	/**
	 * Tech name to number of items consumed so far; the entry is removed when the tech completes.
	 */
	private HashMap<String, Integer> techProgression = new HashMap<String, Integer>();
	
	/**
	 * Building a second record for a UUID already registered leaves the map pointing at the first
	 * one, so createPlayerData is the way to avoid duplicates.
	 */
	public PlayerData(String uuid) {
		super("Player Data", uuid);
		if (!allPlayers.containsKey(uuid)) {
			allPlayers.put(uuid, this);
		}
	}

	@Override
	public void onCreate(boolean isFirstTime) {
		// getFileName() is the UUID string given to super, the same value getPlayer parses.
		if (!allPlayers.containsKey(getFileName())) {
			allPlayers.put(getFileName(), this);
		}
		if (checkedGuides == null) {
			checkedGuides = new HashSet<String>();
		}
		if (sharedUsers == null) {
			sharedUsers = new ArrayList<String>();
		}
		if (autoCraftPermissionsOffline == null) {
			autoCraftPermissionsOffline = new HashMap<String, Boolean>();
		}
	}
	
	/**
	 * Online players are checked live; offline ones use the snapshot, and a permission never
	 * recorded counts as granted.
	 */
	public boolean hasAutoCraftPermission(String permission) {
		Player player = getPlayer();
		if (player != null) {
			return player.hasPermission(permission);
		}
		return autoCraftPermissionsOffline.getOrDefault(permission, true);
	}
	/**
	 * Does nothing while the player is offline, so the snapshot keeps the values from the last
	 * online rebuild.
	 */
	public void rebuildOfflineAutoCraftPermissions() {
		Player player = getPlayer();
		if (player != null) {
			if (autoCraftPermissionsOffline == null) {
				autoCraftPermissionsOffline = new HashMap<String, Boolean>();
			}
			autoCraftPermissionsOffline.clear();
			for (String consideredPerm : new ArrayList<String>(MineMain.autoCrafterPermissions)) {
				autoCraftPermissionsOffline.put(consideredPerm, player.hasPermission(consideredPerm));
			}
		}
	}
	
	/**
	 * Returns a copy so the sharing menu can hold it while the stored list changes.
	 */
	public ArrayList<String> getSharedUsers() {
		return new ArrayList<String>(sharedUsers);
	}
	/**
	 * UUIDs are stored as strings and the contains check keeps each user listed once.
	 */
	public void shareFactory(UUID who) {
		if (!sharedUsers.contains(who.toString())) {
			sharedUsers.add(who.toString());
		}
	}
	public void unShareFactory(UUID who) {
		sharedUsers.remove(who.toString());
	}
	/**
	 * Takes the stored string form directly, as the menu's remove click has it.
	 */
	public void unShareFactory(String who) {
		sharedUsers.remove(who);
	}
	public boolean isShared(UUID who) {
		return sharedUsers.contains(who.toString());
	}
	
	public static HashSet<PlayerData> getAllData() {
		return new HashSet<PlayerData>(allPlayers.values());
	}
	
	/**
	 * Returns null for an unknown UUID rather than creating a record.
	 */
	public static PlayerData getPlayerData(String uuid) {
		if (allPlayers.containsKey(uuid)) {
			return allPlayers.get(uuid);
		}
		return null;
	}
	public static PlayerData createPlayerData(String uuid) {
		if (allPlayers.containsKey(uuid)) {
			return allPlayers.get(uuid);
		}
		return new PlayerData(uuid);
	}
	
	/**
	 * Each check short-circuits to true, in this order: no requirement, technology disabled
	 * globally, a default tech, then the player's unlocked set.
	 */
	public boolean hasTech(String technology) {
		if (technology == null) { // no requirement
			return true;
		}
		if (!MineMain.useTechnology) {
			return true;
		}
		if (MineMain.defaultTech.contains(technology)) {
			return true;
		}
		return unlockedTechs.contains(technology);
	}
	public HashSet<String> getUnlockedTechs() {
		return new HashSet<String>(unlockedTechs);
	}
	public void unlockTech(String tech) {
		if (!unlockedTechs.contains(tech)) {
			unlockedTechs.add(tech);
		}
	}
	
	public boolean isCheckedOff(String guideName) {
		return checkedGuides.contains(guideName);
	}
	public void addCheckedOff(String guideName) {
		if (!isCheckedOff(guideName)) {
			checkedGuides.add(guideName);
		}
	}
	public void removeCheckedOff(String guideName) {
		checkedGuides.remove(guideName);
	}
	
	public String getCurrentResearch() {
		return currentResearch;
	}
	public void setCurrentResearch(String tech) {
		currentResearch = tech;
		// A counter starts at zero only if none exists, so switching back to an earlier research
		// keeps its progress.
		if (!techProgression.containsKey(currentResearch)) {
			techProgression.put(tech, 0);
		}
	}
	/**
	 * Gives whole percent of the target, e.g. 1 of 4 items consumed gives 25; a tech with no
	 * counter or no progress gives 0.
	 */
	public int getTechProgression(String tech) {
		if (techProgression.containsKey(tech)) {
			// Only the amount of the first requirement stack is the target.
			int needed = TechTree.getRequirementStacks(tech).get(0).getAmount();
			int progress = techProgression.get(tech);
			if (progress != 0) {
				return (int) TUMaths.roundDouble(progress / (needed * 1.0) * 100, 1);
			}
			return 0;
		}
		return 0;
	}
	/**
	 * Raw consumed count, unlike the percentage above.
	 */
	public int getTechConsumedItems(String tech) {
		return techProgression.getOrDefault(tech, 0);
	}
	/**
	 * Each call counts one consumed item toward the current research; with none selected it does
	 * nothing.
	 */
	public void progressTech() {
		if (currentResearch != null) {
			int needed = TechTree.getRequirementStacks(currentResearch).get(0).getAmount();
			int progress = techProgression.getOrDefault(currentResearch, 0);
			progress++;
			techProgression.put(currentResearch, progress);

			// On completion the progress entry is dropped and the tech is unlocked. currentResearch
			// is cleared after the message, which still uses it, and only then saved.
			if (progress >= needed) {
				techProgression.remove(currentResearch);
				unlockedTechs.add(currentResearch);
				Player player = getPlayer();
				if (player != null && player.isOnline()) {
					player.playSound(player, Sound.UI_TOAST_CHALLENGE_COMPLETE, 0.5f, 1.1f);
					player.sendMessage(ChatColor.GREEN + "You've finished " + currentResearch + " research!");
				}
				currentResearch = null;
				save();
			}
		}
	}
	/**
	 * Ranges 0 to 2; because hasTech returns true when technology is disabled, the level is then
	 * 2.
	 */
	public int researchLevel() {
		int level = 0;
		if (hasTech("Research Efficiency I")) {
			level++;
		}
		if (hasTech("Research Efficiency II")) {
			level++;
		}
		return level;
	}
	
	/**
	 * Returns null unless the player is online, so callers treat null as offline.
	 */
	public Player getPlayer() {
		Player player = Bukkit.getPlayer(UUID.fromString(getFileName()));
		if (player != null && player.isOnline()) {
			return player;
		}
		return null;
	}
	public OfflinePlayer getOfflinePlayer() {
		return Bukkit.getOfflinePlayer(UUID.fromString(getFileName()));
	}
	
	
	
	
	
	
	
	/**
	 * Expects a registered record for this player, since pd is used without a null check.
	 */
	public static void openFactorySharing(Player player) {
		MainMenu.lastMenu.put(player.getUniqueId(), "Sharing");
		ItemStack pane = MainMenu.createGoldPane();
		PlayerData pd = getPlayerData(player.getUniqueId().toString());
		ArrayList<String> authorizedUsers = pd.getSharedUsers();
		// Links each head item built for the page to its UUID string so a click can tell which
		// user was chosen.
		HashMap<ItemStack, String> stacks = new HashMap<ItemStack, String>();
		class leaderScroller extends TUInterfaceScrolling {
		public leaderScroller(String name, int rows) {
				super(name, rows);
			}
			@Override
			public ItemStack defineScrolling(int i) {
				// An index past the end of the list gives null, leaving that slot empty.
				if (authorizedUsers.size() > i) {
					String user = authorizedUsers.get(i);
					OfflinePlayer oPlayer = Bukkit.getOfflinePlayer(UUID.fromString(user));				
					ItemStack stack = TUItems.getHead(user, MineItems.goldBold() + oPlayer.getName());
					TUItems.addLore(stack, MineUtil.colon("Click", "Remove User"));
					stacks.put(stack, user);
					return stack;
				}
				return null;
			}
		@Override
			public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
				// The clicked item is looked up in stacks, so it has to match a head put there by
				// defineScrolling.
				String user = stacks.get(item);
				pd.unShareFactory(user);
				OfflinePlayer oPlayer = Bukkit.getOfflinePlayer(UUID.fromString(user));				
				MineUtil.sendMessage(player, oPlayer.getName() + " is no longer authorized to use your factory.");
				PlayerData.openFactorySharing(player);
			}
		};
		
		leaderScroller face = new leaderScroller(ChatColor.GOLD + "" + ChatColor.BOLD + "Factory Sharing", 6);
		
		face.addComponent(MineUtil.createInfoComponent(52, "You can add your friends to your factory here so that they can modify your factory! Click the button in the bottom left corner to add a player! The player needs to be online for this to work!"));
		// Fills the bottom row 45 to 53 with gold panes, skipping 46 add, 48 and 50 scroll arrows,
		// 49 return and 52 info.
		for (int i = 45; i <= 53; i++) {
			if (i != 46 && i != 48 && i != 50 && i != 49 && i != 52) {
				face.addComponent(new TUIComponent(i, pane));
			}
		}

		ArrayList<Integer> scrollingSlots = new ArrayList<Integer>();
		// Slots 0 to 44, the top five rows, show the scrolling user heads.
		for (int j = 0; j <= 44; j++) {
			scrollingSlots.add(j);
		}
		face.setScrollingSlots(scrollingSlots);
		
		class addButton extends TUIComponent {
			public addButton(int slot, ItemStack linkStack) {
				super(slot, linkStack);
			}
			@Override
			public void onLeftClick(Player player) {
				// Closes the inventory so the player can type the name in chat.
				player.closeInventory();
				class chatInput extends ChatInput {
					public chatInput(String startMessage, boolean numbersonly) {
						super(startMessage, numbersonly);
					}
					@Override
					public void inputAction(String message) {
						// Looks the name up among online players, so offline names land in the
						// warning branch, as the info text says.
						Player other = Bukkit.getPlayer(message);
						if (other != null) {
							pd.shareFactory(other.getUniqueId());
							MineUtil.sendMessage(player, message + " has been authorized to use your factory devices!");
						}
						else {
							MineUtil.sendWarning(player, "Player by the name of " + message + " could not be found.");
						}
						// Reopens the menu whether or not the name was found, showing the updated
						// list.
						PlayerData.openFactorySharing(player);
					}
				};
				chatInput input = new chatInput("Enter the name of the player you want to autorize in the chat now!", false);
				input.start(player);
			}
		};
		addButton addButt = new addButton(46, TUItems.createItem(Material.LIME_CONCRETE, MineItems.greenBold() + "Authorize User"));
		class returnButton extends TUIComponent {
			public returnButton(int slot, ItemStack linkStack) {
				super(slot, linkStack);
			}
			@Override
			public void onLeftClick(Player player) {
				player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
				MainMenu.openGuideMenu(player, null);
			}			
		};
		returnButton returnButt = new returnButton(49, MainMenu.createReturnArrow());
		TUIComponent leftScroller = MineUtil.createLeftScroll(48);
		TUIComponent rightScroller = MineUtil.createRightScroll(50);
		
		face.addComponent(addButt);
		face.addComponent(returnButt);
		face.addComponent(leftScroller);
		face.addComponent(rightScroller);
		
		// Links the arrows to the scrolling view; updateScrolling fills the slots before the menu
		// opens.
		face.setLeftComp(leftScroller);
		face.setRightComp(rightScroller);
		face.updateScrolling();
		face.openInterface(player);
	}

}
