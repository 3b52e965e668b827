/*
 * Runs once when the mod loads. onInitialize first touches the enchantment key holder, then
 * registers the loot modifier, the block-break XP handler and the infernal command.
 */
package d44v.untitled

import d44v.untitled.commands.InfernalTouchCommand
import d44v.untitled.enchantments.InfernalTouchEnchantment
import d44v.untitled.events.InfernalTouchXpHandler
import d44v.untitled.loot.InfernalTouchLootModifier

import net.fabricmc.api.ModInitializer

class InfernalTouchMod : ModInitializer {
    companion object {
        /**
         * Namespace shared by the enchantment's registry key and its data-generated identifier.
         */
        const val MOD_ID = "infernal"
    }

    override fun onInitialize() {
        InfernalTouchEnchantment.initialize()

        // Register loot modifier for block drops
        InfernalTouchLootModifier.register()

        // Register XP handler for experience drops
        InfernalTouchXpHandler.register()

        InfernalTouchCommand.register()
    }
}
