// Stand-in for the host's ItemStackTemplate (Minecraft): an immutable description of a stack.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {
    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Stack is empty");
        return new ItemStackTemplate(stack.getItem(), stack.getCount());
    }
    public ItemStack create() { return new ItemStack(item, count); }
}
