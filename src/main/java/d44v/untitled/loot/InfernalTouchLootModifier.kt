package d44v.untitled.loot

import d44v.untitled.enchantments.InfernalTouchEnchantment
import d44v.untitled.utils.SmeltingRecipeManager
import net.fabricmc.fabric.api.loot.v3.LootTableEvents
import net.minecraft.class_117
import net.minecraft.class_131
import net.minecraft.class_141
import net.minecraft.class_1799
import net.minecraft.class_181
import net.minecraft.class_1890
import net.minecraft.class_3218
import net.minecraft.class_47
import net.minecraft.class_5339
import net.minecraft.class_7924

/**
 * Loot modifier that applies smelting recipes when block drops occur.
 * Implements the core functionality: when a block drop can be smelted (via existing smelting recipes)
 * and someone is using a tool with Infernal Touch enchantment, then the block drops the smelted item
 * instead of the original drop.
 */
object InfernalTouchLootModifier {
    
    /**
     * Register the loot modifier with Fabric's event system
     */
    fun register() {
        // Runs for every loot table as it is loaded, so block tables are picked out by their
        // identifier path alone.
        LootTableEvents.MODIFY.register { key, tableBuilder, source, registries ->
            // Only modify block loot tables
            if (key.method_29177().method_12832().startsWith("blocks/")) {
                // Added to every pool of the table, so each drop stack passes through the smelting
                // check on its own.
                tableBuilder.modifyPools { poolBuilder ->
                    poolBuilder.apply(SmeltingLootFunction())
                }
            }
        }
    }
    
    /**
     * Custom loot function that applies smelting recipes based on the tool used
     */
    class SmeltingLootFunction : class_117 {
        /**
         * Returns the input stack untouched whenever any lookup fails, so drops without a tool,
         * outside a server world or without a recipe stay as they were.
         */
        override fun apply(stack: class_1799, context: class_47): class_1799 {
            // Get the tool used from the context
            val tool = context.method_296(class_181.field_1229) ?: return stack
            
            // Get the world and check for Infernal Touch enchantment
            val world = context.method_299() as? class_3218 ?: return stack
            // The enchantment entry is resolved from the world's registries at drop time; a level
            // of zero means the tool lacks it.
            val infernalTouchLevel = class_1890.method_8225(
                world.method_30349()
                    .method_46762(class_7924.field_41265)
                    .method_46747(InfernalTouchEnchantment.INFERNAL_TOUCH),
                tool
            )
            
            // If no Infernal Touch on the tool, return original stack
            if (infernalTouchLevel <= 0) {
                return stack
            }
            
            // Apply smelting recipe if available
            val smeltedResult = SmeltingRecipeManager.getSmeltingResult(stack, world)
            // A recipe can produce an empty stack, which would erase the drop, so only a non-empty
            // result replaces it.
            if (smeltedResult != null && !smeltedResult.method_7960()) {
                // Preserve the quantity from the original stack
                smeltedResult.method_7939(stack.method_7947())
                return smeltedResult
            }
            
            // If no smelting recipe exists, return original stack
            return stack
        }
        
        /**
         * Reports a type taken from an existing loot function rather than one registered for this
         * function.
         */
        override fun method_29321(): class_5339<class_141> {
            return class_131.field_25214
        }
    }
}
