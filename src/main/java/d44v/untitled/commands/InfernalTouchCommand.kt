/*
 * Adds a server command named infernal, with a list subcommand, to check at runtime whether the
 * Infernal Touch enchantment is present. Both handlers look the enchantment up by its registry key
 * in the world's enchantment registry. The bare command also reports the enchantment's level on
 * the player's held item, while list only reports whether the key is registered. Every outcome,
 * including a caught exception, goes back to the command source as a literal text message, and
 * each handler returns 1.
 */
package d44v.untitled.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.context.CommandContext

import d44v.untitled.enchantments.InfernalTouchEnchantment

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_1268
import net.minecraft.class_1890
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561
import net.minecraft.class_7157
import net.minecraft.class_7924

object InfernalTouchCommand {
    fun register() {
        // The environment argument is ignored, so the command is registered every time the
        // callback fires.
        CommandRegistrationCallback.EVENT.register { dispatcher, registryAccess, environment ->
            registerCommand(dispatcher, registryAccess)
        }
    }

    private fun registerCommand(dispatcher: CommandDispatcher<class_2168>, registryAccess: class_7157) {
        // Running infernal alone calls executeCommand, and infernal list calls
        // listAllEnchantments.
        val rootCommand = class_2170.method_9247("infernal")
            .executes { context -> executeCommand(context) }
            .then(class_2170.method_9247("list")
                .executes { context -> listAllEnchantments(context) })

        dispatcher.register(rootCommand)
    }

    private fun executeCommand(context: CommandContext<class_2168>): Int {
        val source = context.source
        // The player and world are read before the try block, so a failure at this point does not
        // produce the error message below.
        val player = source.method_9207()
        val world = source.method_9225()

        try {
            // Get the enchantment registry
            val enchantmentRegistry = world.method_30349().method_46762(class_7924.field_41265)

            // Get our custom enchantment by its registry key
            val enchantmentOptional = enchantmentRegistry.method_46746(InfernalTouchEnchantment.INFERNAL_TOUCH)

            // The key is looked up rather than assumed to exist, so a missing enchantment yields a
            // message instead of an exception.
            if (enchantmentOptional.isPresent) {
                val enchantment = enchantmentOptional.get()

                // Get the player's held item
                val heldItem = player.method_5998(class_1268.field_5808)

                // Get enchantment level from the item
                val enchantmentLevel = class_1890.method_8225(enchantment, heldItem)

                // The reported level is whatever the lookup returns for the held item; the XP
                // handler treats any level of 0 or less as not enchanted.
                source.method_9226({
                    class_2561.method_43470("Infernal Touch enchantment found! Level on held item: $enchantmentLevel")
                }, false)

            } else {
                source.method_9226({
                    class_2561.method_43470("Infernal Touch enchantment NOT found in registry!")
                }, false)
            }

        } catch (e: Exception) {
            source.method_9226({
                class_2561.method_43470("Error checking enchantment: ${e.message}")
            }, false)
        }

        // Every path returns 1, the error path included, so the command always reports one
        // successful run.
        return 1
    }

    private fun listAllEnchantments(context: CommandContext<class_2168>): Int {
        val source = context.source
        val world = source.method_9225()

        try {
            // Get the enchantment registry
            val enchantmentRegistry = world.method_30349().method_46762(class_7924.field_41265)

            source.method_9226({
                class_2561.method_43470("=== All Registered Enchantments ===")
            }, false)

            // Check for our specific enchantment
            val ourEnchant = enchantmentRegistry.method_46746(InfernalTouchEnchantment.INFERNAL_TOUCH)

            // Only this one key is checked, and no other registry entries are printed after the
            // header.
            if (ourEnchant.isPresent) {
                source.method_9226({
                    class_2561.method_43470("✓ FOUND: infernal:infernal_touch is registered!")
                }, false)
            } else {
                source.method_9226({
                    class_2561.method_43470("✗ NOT FOUND: infernal:infernal_touch is missing!")
                }, false)
            }

        } catch (e: Exception) {
            source.method_9226({
                class_2561.method_43470("Error listing enchantments: ${e.message}")
            }, false)
        }

        return 1
    }
}
