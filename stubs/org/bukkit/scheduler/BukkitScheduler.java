// Stand-in for the Bukkit API: runs tasks later at 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	public static long tickMillis = 50;

	// runs the task on its own thread, which does not keep the process alive
	public void scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(ticks * tickMillis);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		});
		thread.setDaemon(true);
		thread.start();
	}
}
