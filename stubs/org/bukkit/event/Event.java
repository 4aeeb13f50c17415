// Stand-in for the Bukkit API (no registry serves it): something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
