// Stand-in for the host's MenuType (Minecraft).
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inventory); }
    public static final MenuType<ChestMenu> GENERIC_9x3 = register("generic_9x3", ChestMenu::threeRows);

    private final MenuSupplier<T> constructor;
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }
    public T create(int id, Inventory inventory) { return constructor.create(id, inventory); }
    private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuSupplier<T> s) {
        MenuType<T> t = new MenuType<>(s);
        BuiltInRegistries.MENU.register(Identifier.withDefaultNamespace(name), t);
        return t;
    }
}
