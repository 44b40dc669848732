// Stand-in for the host's User (Minecraft).
package net.minecraft.client;

public class User {
    private final String name;
    public User(String name) { this.name = name; }
    public String getName() { return name; }
}
