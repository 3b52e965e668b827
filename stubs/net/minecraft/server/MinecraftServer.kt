// Stand-in for Minecraft's server: loads the enchantments that the data on the classpath defines, loads and
// modifies its loot tables, builds its command dispatcher, and breaks blocks and runs commands as the game does.
package net.minecraft.server

import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.exceptions.CommandSyntaxException
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.io.path.readText
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.fabricmc.fabric.api.loot.v3.LootTableEvents
import net.fabricmc.fabric.api.loot.v3.LootTableSource
import net.minecraft.*

class MinecraftServer(lootTables: Map<class_2960, List<class_1799>>, recipes: List<class_1874>, data: ClassLoader) {
    val registries = class_7225.class_7874(mapOf(class_7924.field_41265 to class_7225.class_7226(loadEnchantments(data))))
    val world = class_3218(registries, class_1863(recipes.map(::class_8786)), lootTables.entries.associate { (id, entries) ->
        val key = class_5321.method_29179(class_7924.LOOT_TABLE, id)
        val builder = class_52.class_53(listOf(class_55.class_56(entries)))
        LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.VANILLA, registries)
        key to builder.build()
    })
    private val dispatcher = CommandDispatcher<class_2168>().also {
        CommandRegistrationCallback.EVENT.invoker().register(it, class_7157(), class_2170.class_5364.DEDICATED)
    }

    /** One entry for each data/<ns>/enchantment/<path>.json in the classpath's folders. */
    private fun loadEnchantments(data: ClassLoader) = data.getResources("data").toList().filter { it.protocol == "file" }.flatMap { url ->
        val root = Paths.get(url.toURI())
        // Only folders on the classpath are read, because jar URLs are filtered out above. The
        // game's data loading reads data inside jars too.
        Files.walk(root).use { paths -> paths.map { root.relativize(it) }.filter { it.nameCount == 3 && it.getName(1).toString() == "enchantment" }.toList() }
            .map { path ->
                val id = class_2960(path.getName(0).toString(), path.fileName.toString().removeSuffix(".json"))
                class_6880.class_6883(class_5321.method_29179(class_7924.field_41265, id), class_1887(JsonParser.parseString(root.resolve(path).readText()).asJsonObject))
            }
    }

    fun breakBlock(player: class_1657, pos: class_2338): List<class_1799> {
        val state = world.blocks.remove(pos) ?: return emptyList()
        // The drops are returned to the caller rather than spawned in the world as item entities,
        // unlike the game.
        val drops = class_2248.method_9609(state, world, pos, null, player, player.method_6047())
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null)
        return drops
    }

    fun runCommand(source: class_2168, command: String) = try {
        dispatcher.execute(command, source)
    } catch (e: CommandSyntaxException) {
        source.sendError(class_2561.method_43470(e.message!!))
        0
    }
}
