package d44v.untitled.events

import d44v.untitled.enchantments.InfernalTouchEnchantment
import d44v.untitled.utils.SmeltingRecipeManager

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.minecraft.class_1303
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1890
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_7924

object InfernalTouchXpHandler {
    fun register() {
        PlayerBlockBreakEvents.AFTER.register { world, player, pos, state, blockEntity ->
            if (world.field_9236) return@register

            val serverWorld = world as class_3218
            // Reads the main-hand stack after the break, so a tool that broke on this block is
            // already empty and gets no XP.
            val tool = player.method_6047()

            if (tool.method_7960()) return@register

            // Get the enchantment level
            val enchantment = serverWorld
                .method_30349()
                .method_46762(class_7924.field_41265)
                .method_46747(InfernalTouchEnchantment.INFERNAL_TOUCH)

            val enchantmentLevel = class_1890.method_8225(enchantment, tool)

            if (enchantmentLevel <= 0) return@register // doesnt have the enchantment

            // Drops are recomputed for the same state here rather than taken from what actually
            // dropped, so they can differ from the items that were really dropped. With an empty
            // tool the smelting loot function passes each drop through unsmelted, so its smelting
            // recipe gives the XP.
            val drops = getBlockDrops(serverWorld, pos, state, blockEntity, player, class_1799.field_8037)
            for (drop in drops) {
                if (SmeltingRecipeManager.hasSmeltingRecipe(drop, serverWorld)) {
                    val baseExperience = SmeltingRecipeManager.getSmeltingExperience(drop, serverWorld)
                    // Multiply by count and reduce to 33%
                    val reducedExperience = baseExperience * drop.method_7947() * 0.33f

                    if (reducedExperience > 0) {
                        dropExperience(serverWorld, pos, reducedExperience)
                    }
                }
            }
        }
    }

    // Computes the block's drops for the given tool
    private fun getBlockDrops(
        world: class_3218,
        pos: class_2338,
        state: class_2680,
        blockEntity: class_2586?,
        player: class_1657,
        tool: class_1799
    ): List<class_1799> {
        return class_2248.method_9609(state, world, pos, blockEntity, player, tool)
    }

    private fun dropExperience(
        world: class_3218,
        pos: class_2338,
        experience: Float
    ) {
        // Truncates toward zero, so any fractional XP is lost rather than rounded.
        val xpAmount = experience.toInt()
        if (xpAmount > 0) {
            val centerX = pos.method_10263() + 0.5
            val centerY = pos.method_10264() + 0.5
            val centerZ = pos.method_10260() + 0.5

            var xpRemaining = xpAmount
            while (xpRemaining > 0) {
                // Splits into orbs of at most 10; 23 XP becomes orbs of 10, 10 and 3.
                val orbValue = minOf(xpRemaining, 10)
                world.method_8649(
                    class_1303(world, centerX, centerY, centerZ, orbValue)
                )
                xpRemaining -= orbValue
            }
        }
    }
}
