// Stand-in for the Bukkit API: runs tasks later at 20 ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	public static long tickMillis = 50;
	Map<Runnable, Long> due = new HashMap<Runnable, Long>();

	// waits on its own thread, which does not keep the process alive, then runs the task on the
	// server's main thread, unless a line typed before then has run it
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		long millis = ticks * tickMillis;
		// One Runnable scheduled twice runs once; Bukkit runs both.
		due.put(task, System.nanoTime() / 1000000 + millis);
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				return;
			}
			runDue();
		});
		thread.setDaemon(true);
		thread.start();
	}

	// runs the tasks whose time has come, holding the lock that stands for the server's main thread
	public void runDue() {
		synchronized (Bukkit.class) {
			for (Runnable task : new ArrayList<Runnable>(due.keySet())) {
				if (due.get(task) <= System.nanoTime() / 1000000) {
					due.remove(task);
					task.run();
				}
			}
		}
	}
}
