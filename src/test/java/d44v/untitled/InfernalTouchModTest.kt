package d44v.untitled

import d44v.untitled.enchantments.InfernalTouchEnchantment
import d44v.untitled.utils.SmeltingRecipeManager
import example.Loader
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readBytes
import kotlin.io.path.relativeTo
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.fabricmc.fabric.api.loot.v3.LootTableEvents
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Every test goes through the mod as the example host loads it from fabric.mod.json, once a run. */
class InfernalTouchModTest {
    private fun id(path: String) = class_2960.method_60655("minecraft", path)
    private val rawIron = class_1792(id("raw_iron"))
    private val ironIngot = class_1792(id("iron_ingot"))
    private val dirtItem = class_1792(id("dirt"))
    private val ironOre = class_2248(id("iron_ore"))
    private val dirt = class_2248(id("dirt"))
    private val chest = id("chests/simple_dungeon")
    private val pos = class_2338(1, 64, 2)

    private fun server(data: ClassLoader = javaClass.classLoader): MinecraftServer {
        // This must come before the constructor, because the constructor fires MODIFY for each
        // loot table and builds the dispatcher through CommandRegistrationCallback. Listeners
        // registered later would never see either event.
        Loader.loaded
        return MinecraftServer(
            mapOf(
                ironOre.lootTableKey.value to listOf(class_1799(rawIron, 7)),
                dirt.lootTableKey.value to listOf(class_1799(dirtItem, 1)),
                chest to listOf(class_1799(rawIron, 2)),
            ),
            listOf(class_1874(class_1856(rawIron), class_1799(ironIngot, 1), 10f)),
            data,
        )
    }

    private fun pickaxe(infernalTouch: Boolean) = class_1799(class_1792(id("iron_pickaxe")), 1).apply {
        if (infernalTouch) enchantments[InfernalTouchEnchantment.INFERNAL_TOUCH] = 1
    }

    /**
     * Only the block's loot table runs here, with tool as the tool parameter. world.blocks is not
     * touched and AFTER does not fire, so no orbs appear. Each stack is printed as "count
     * namespace:path".
     */
    private fun MinecraftServer.drops(block: class_2248, tool: class_1799) =
        class_2248.method_9609(class_2680(block), world, pos, null, class_1657(tool), tool).map { it.toString() }

    /**
     * Every entity is cast to an orb, so any other entity in the world would throw
     * ClassCastException.
     */
    private fun MinecraftServer.orbs() = world.entities.map { (it as class_1303).amount }

    @Test
    fun `loading through fabric_mod_json leaves one listener of the mod on each event`() {
        Loader.loaded
        for (event in listOf(LootTableEvents.MODIFY, PlayerBlockBreakEvents.AFTER, CommandRegistrationCallback.EVENT)) {
            // listOf(true) checks two things at once: each event has exactly one listener, and
            // that listener's class is in the mod's package. A second initialization, or a foreign
            // listener, would fail the check.
            assertEquals(listOf(true), event.listeners.map { it!!.javaClass.name.startsWith("d44v.untitled.") })
        }
    }

    @Test
    fun `data generation writes the files that ship in src_main_generated`(@TempDir output: Path) {
        Loader.datagen(output)
        fun files(root: Path) = Files.walk(root).use { paths ->
            paths.filter(Files::isRegularFile).toList().associate { it.relativeTo(root).toString() to String(it.readBytes()) }
        }
        // The check compares maps from relative path to file text. A missing file, an extra file,
        // or any difference in the pretty-printed text fails.
        assertEquals(files(Path.of("src/main/generated")), files(output))
    }

    @Test
    fun `an Infernal Touch tool smelts a block's drop and keeps its count`() {
        // The ore's table drops 7 raw iron. The expected result is 7 ingots, so the drop's count
        // is kept rather than the recipe result's count of 1.
        assertEquals(listOf("7 minecraft:iron_ingot"), server().drops(ironOre, pickaxe(true)))
    }

    @Test
    fun `drops stay as they were without the enchantment, without a recipe, and outside block tables`() {
        val server = server()
        assertEquals(listOf("7 minecraft:raw_iron"), server.drops(ironOre, pickaxe(false)))
        // Dirt has no smelting recipe, so its drop is expected unchanged even with the
        // enchantment.
        assertEquals(listOf("1 minecraft:dirt"), server.drops(dirt, pickaxe(true)))
        val context = class_47(server.world, mapOf(class_181.field_1229 to pickaxe(true)))
        // The chest table's key is not under blocks/. Even with an enchanted tool in the context,
        // its raw iron is expected to stay raw.
        val chestTable = server.world.lootTables.getValue(class_5321.method_29179(class_7924.LOOT_TABLE, chest))
        assertEquals(listOf("2 minecraft:raw_iron"), chestTable.generate(context).map { it.toString() })
    }

    @Test
    fun `getAllSmeltingInputs lists the stacks of every smelting ingredient`() {
        // There is one recipe with one single-item ingredient, so exactly one stack of count 1 is
        // expected.
        assertEquals(listOf("1 minecraft:raw_iron"), SmeltingRecipeManager.getAllSmeltingInputs(server().world).map { it.toString() })
    }

    @Test
    fun `breaking a block whose drop smelts with Infernal Touch spawns its experience in orbs of at most 10`() {
        val server = server()
        // breakBlock removes the state at pos and returns early when there is none, so the block
        // has to be placed first.
        server.world.blocks[pos] = class_2680(ironOre)
        server.breakBlock(class_1657(pickaxe(true)), pos)
        // The experience is expected as orbs of 10, 10, then the remainder of 3, in that order.
        assertEquals(listOf(10, 10, 3), server.orbs())
    }

    @Test
    fun `no experience without the enchantment or in a client world`() {
        val server = server()
        server.world.blocks[pos] = class_2680(ironOre)
        server.breakBlock(class_1657(pickaxe(false)), pos)
        // The client world has the isClient flag set but shares the server's registries and
        // recipes, so only that flag differs. The listener is invoked directly because breakBlock
        // only acts on the server's own world.
        val clientWorld = class_1937(true, server.registries, server.world.method_8433())
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(clientWorld, class_1657(pickaxe(true)), pos, class_2680(ironOre), null)
        // Both lists are combined, so either an orb from the unenchanted break or any entity in
        // the client world fails the test.
        assertEquals(listOf<Int>(), server.orbs() + clientWorld.entities)
    }

    /**
     * Returns the feedback texts and the error count. runCommand turns a CommandSyntaxException
     * from the dispatcher into one error.
     */
    private fun MinecraftServer.run(command: String, player: class_1657?) =
        class_2168(world, player).also { runCommand(it, command) }.let { it.feedback.map(class_2561::string) to it.errors.size }

    @Test
    fun `infernal reports the level on the held item, and infernal list whether the enchantment is registered`() {
        val server = server()
        assertEquals(listOf("Infernal Touch enchantment found! Level on held item: 1") to 0, server.run("infernal", class_1657(pickaxe(true))))
        assertEquals(listOf("Infernal Touch enchantment found! Level on held item: 0") to 0, server.run("infernal", class_1657(pickaxe(false))))
        // last() is used because `infernal list` may send other feedback lines before the verdict.
        assertEquals("✓ FOUND: infernal:infernal_touch is registered!", server.run("infernal list", class_1657(pickaxe(false))).first.last())
        val withoutData = server(ClassLoader.getPlatformClassLoader())
        assertEquals("✗ NOT FOUND: infernal:infernal_touch is missing!", withoutData.run("infernal list", class_1657(pickaxe(false))).first.last())
    }

    @Test
    fun `infernal from the console gets an error, not feedback`() {
        // A null player makes class_2168.method_9207 throw CommandSyntaxException. One error and
        // no feedback is the expected outcome.
        assertEquals(listOf<String>() to 1, server().run("infernal", null))
    }
}
