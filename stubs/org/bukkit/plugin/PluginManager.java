// Stand-in for the Bukkit API (no registry serves it): hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** HandlerList.unregisterAll's way in (not a Bukkit member). */
	public void unregisterEvents(Listener listener) {
		listeners.remove(listener);
	}

	/** The listeners registered when the event starts get it, whoever registers or leaves meanwhile. */
	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				// Handlers run in listener registration order and in unspecified method order,
				// with no priorities and no cancelled check.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
