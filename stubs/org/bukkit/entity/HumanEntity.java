// Stand-in for the Bukkit API (no registry serves it): a human in the world; Player is the only kind here.
package org.bukkit.entity;

/**
 * An empty abstract class here; Bukkit's HumanEntity is an interface with many members.
 */
public abstract class HumanEntity {
}
