// The example host: does Fabric Loader's part for this mod (reads fabric.mod.json from the classpath, creates
// the entrypoints it names and initializes them once), then starts the stand-in server and plays in it.
// Run as `datagen <folder>`, it runs the fabric-datagen entrypoints instead.
package example

import com.google.gson.JsonParser
import d44v.untitled.enchantments.InfernalTouchEnchantment
import java.nio.file.Path
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.minecraft.*
import net.minecraft.server.MinecraftServer

object Loader {
    private val modJson = JsonParser.parseString(Loader::class.java.getResource("/fabric.mod.json")!!.readText()).asJsonObject

    /**
     * Entries must be plain class names; Fabric Loader also takes objects naming a language
     * adapter.
     */
    fun entrypoints(key: String) =
        modJson.getAsJsonObject("entrypoints").getAsJsonArray(key).map { Class.forName(it.asString).getDeclaredConstructor().newInstance() }

    /** The mod's id, once its main and client entrypoints are initialized: once a run, as the game does. */
    val loaded: String by lazy {
        entrypoints("main").forEach { (it as ModInitializer).onInitialize() }
        // Client entrypoints run here too; Fabric Loader runs them only on a client.
        entrypoints("client").forEach { (it as ClientModInitializer).onInitializeClient() }
        modJson["id"].asString
    }

    fun datagen(output: Path) = entrypoints("fabric-datagen").forEach {
        (it as DataGeneratorEntrypoint).onInitializeDataGenerator(FabricDataGenerator(FabricDataOutput(output)))
    }
}

fun main(args: Array<String>) {
    if (args.firstOrNull() == "datagen") return Loader.datagen(Path.of(args[1]))
    println("Loaded mod '${Loader.loaded}' through fabric.mod.json")

    fun id(path: String) = class_2960.method_60655("minecraft", path)
    val (rawCopper, copperIngot, cobblestone, stone, dirt) = listOf("raw_copper", "copper_ingot", "cobblestone", "stone", "dirt").map { class_1792(id(it)) }
    val blocks = listOf("copper_ore", "stone", "dirt").map { class_2248(id(it)) }
    val server = MinecraftServer(
        mapOf(
            blocks[0].lootTableKey.value to listOf(class_1799(rawCopper, 5)),
            blocks[1].lootTableKey.value to listOf(class_1799(cobblestone, 1)),
            blocks[2].lootTableKey.value to listOf(class_1799(dirt, 1)),
        ),
        listOf(class_1874(class_1856(rawCopper), class_1799(copperIngot, 1), 0.7f), class_1874(class_1856(cobblestone), class_1799(stone, 1), 0.1f)),
        Loader::class.java.classLoader,
    )
    val pickaxe = class_1799(class_1792(id("diamond_pickaxe")), 1).apply { enchantments[InfernalTouchEnchantment.INFERNAL_TOUCH] = 1 }
    val player = class_1657(pickaxe)
    blocks.forEachIndexed { x, block ->
        val pos = class_2338(x, 64, 0)
        server.world.blocks[pos] = class_2680(block)
        val before = server.world.entities.size
        println("Broke ${block.id} with an Infernal Touch pickaxe: drops ${server.breakBlock(player, pos)}, ${server.world.entities.drop(before)}")
    }
    for (command in listOf("infernal", "infernal list")) {
        val source = class_2168(server.world, player)
        server.runCommand(source, command)
        println("/$command -> ${source.feedback} ${source.errors}")
    }
}
