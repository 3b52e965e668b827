// Stand-in for Minecraft 1.21.1 under Fabric's intermediary names: only the members the mod, the example and
// the tests call, as ../shared/MAPPINGS.md describes them. Members only the stand-ins call have plain names.
package net.minecraft

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.exceptions.CommandSyntaxException
import java.util.Optional
import java.util.function.BiFunction

// Registries, keys and tags

data class class_2960(val namespace: String, val path: String) {
    fun method_12832() = path
    override fun toString() = "$namespace:$path"

    companion object {
        /**
         * There is no character check here, whereas Minecraft's Identifier.of throws for an
         * invalid namespace or path.
         */
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

data class class_5321<T>(val registry: class_2960, val value: class_2960) {
    fun method_29177() = value

    companion object {
        fun <T> method_29179(registry: class_5321<out class_2378<T>>, value: class_2960) = class_5321<T>(registry.value, value)
    }
}

interface class_2378<T>

object class_7924 {
    val field_41265 = registry<class_1887>("enchantment")
    val field_41197 = registry<class_1792>("item")
    val LOOT_TABLE = registry<class_52>("loot_table")

    private fun <T> registry(path: String) = class_5321<class_2378<T>>(class_2960("minecraft", "root"), class_2960("minecraft", path))
}

data class class_6862<T>(val registry: class_5321<out class_2378<T>>, val id: class_2960)

object class_3489 {
    val field_48306 = class_6862(class_7924.field_41197, class_2960("minecraft", "enchantable/mining"))
}

object class_9636 {
    val field_51545 = class_6862(class_7924.field_41265, class_2960("minecraft", "tradeable"))
    val field_51547 = class_6862(class_7924.field_41265, class_2960("minecraft", "in_enchanting_table"))
    val field_51558 = class_6862(class_7924.field_41265, class_2960("minecraft", "non_treasure"))
}

interface class_6880<T> {
    val key: class_5321<T>

    class class_6883<T>(override val key: class_5321<T>, val value: T) : class_6880<T>
}

interface class_6885<T> {
    class class_6888<T>(val tag: class_6862<T>) : class_6885<T> {
        override fun toString() = "#${tag.id}"
    }
}

interface class_7225 {
    class class_7874(private val registries: Map<class_5321<*>, class_7226<*>>) {
        @Suppress("UNCHECKED_CAST")
        fun <T> method_46762(key: class_5321<class_2378<T>>) =
            registries[key] as class_7226<T>? ?: throw IllegalStateException("Missing registry: ${key.value}")
    }

    class class_7226<T>(entries: List<class_6880.class_6883<T>>) {
        private val byKey = entries.associateBy { it.key }

        fun method_46746(key: class_5321<T>) = Optional.ofNullable(byKey[key])
        fun method_46747(key: class_5321<T>) = byKey[key] ?: throw IllegalStateException("Missing key: ${key.value}")
        fun method_46735(tag: class_6862<T>) = class_6885.class_6888(tag)
    }
}

interface class_2405 {
    fun method_10321(): String
    fun run()
}

// Enchantments: held as the JSON of their data-pack file

class class_1887(val json: JsonObject) {
    class Definition(
        val supportedItems: class_6885<class_1792>, val primaryItems: class_6885<class_1792>, val weight: Int,
        val maxLevel: Int, val minCost: JsonObject, val maxCost: JsonObject, val anvilCost: Int,
    )

    class class_9700(private val definition: Definition) {
        fun method_60060(id: class_2960) = class_1887(JsonObject().apply {
            addProperty("anvil_cost", definition.anvilCost)
            add("description", JsonObject().apply { addProperty("translate", "enchantment.${id.namespace}.${id.path}") })
            add("max_cost", definition.maxCost)
            addProperty("max_level", definition.maxLevel)
            add("min_cost", definition.minCost)
            addProperty("primary_items", definition.primaryItems.toString())
            add("slots", JsonArray())
            addProperty("supported_items", definition.supportedItems.toString())
            addProperty("weight", definition.weight)
        })
    }

    companion object {
        fun method_60030(definition: Definition) = class_9700(definition)

        fun method_58443(
            supportedItems: class_6885<class_1792>, primaryItems: class_6885<class_1792>, weight: Int, maxLevel: Int,
            minCost: JsonObject, maxCost: JsonObject, anvilCost: Int,
        ) = Definition(supportedItems, primaryItems, weight, maxLevel, minCost, maxCost, anvilCost)

        fun method_58441(base: Int, perLevelAboveFirst: Int) = JsonObject().apply {
            addProperty("base", base)
            addProperty("per_level_above_first", perLevelAboveFirst)
        }
    }
}

object class_1890 {
    fun method_8225(enchantment: class_6880<class_1887>, stack: class_1799) = stack.enchantments[enchantment.key] ?: 0
}

// Items and smelting

data class class_1792(val id: class_2960)

class class_1799(val item: class_1792?, private var count: Int) {
    val enchantments = mutableMapOf<class_5321<class_1887>, Int>()

    fun method_7960() = item == null || count <= 0
    fun method_7947() = count
    fun method_7939(count: Int) {
        this.count = count
    }

    fun copy() = class_1799(item, count).also { it.enchantments += enchantments }
    override fun toString() = "$count ${item?.id}"

    companion object {
        val field_8037 = class_1799(null, 0)
    }
}

class class_9696(val stack: class_1799)

class class_3956<T> {
    companion object {
        val field_17546 = class_3956<class_1874>()
    }
}

class class_8786<T>(private val value: T) {
    fun comp_1933() = value
}

class class_1856(private vararg val items: class_1792) {
    fun method_8105() = items.map { class_1799(it, 1) }.toTypedArray()
    fun test(stack: class_1799) = stack.item in items
}

class class_1874(private val ingredient: class_1856, private val result: class_1799, private val experience: Float) {
    fun method_59982(input: class_9696, registries: class_7225.class_7874) = result.copy()
    fun method_8171() = experience
    fun method_8117() = listOf(ingredient)
    fun matches(input: class_9696) = ingredient.test(input.stack)
}

class class_1863(private val recipes: List<class_8786<class_1874>>) {
    /**
     * The type and world are ignored, and the first recipe whose ingredient holds the stack's item
     * wins. The game looks only among recipes of the given type.
     */
    fun method_8132(type: class_3956<class_1874>, input: class_9696, world: class_1937) =
        Optional.ofNullable(recipes.firstOrNull { it.comp_1933().matches(input) })

    /**
     * Returns every recipe whatever the type, unlike the game, which lists only recipes of that
     * type.
     */
    fun method_30027(type: class_3956<class_1874>) = recipes
}

// Worlds, blocks and entities

open class class_1937(val field_9236: Boolean, private val registries: class_7225.class_7874, private val recipes: class_1863) {
    val entities = mutableListOf<class_1297>()

    fun method_8433() = recipes
    fun method_30349() = registries
    fun method_8649(entity: class_1297) = entities.add(entity)
}

class class_3218(registries: class_7225.class_7874, recipes: class_1863, val lootTables: Map<class_5321<class_52>, class_52>) :
    class_1937(false, registries, recipes) {
    val blocks = mutableMapOf<class_2338, class_2680>()
}

data class class_2338(val x: Int, val y: Int, val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
}

class class_2248(val id: class_2960) {
    val lootTableKey = class_5321.method_29179(class_7924.LOOT_TABLE, class_2960(id.namespace, "blocks/${id.path}"))

    companion object {
        // The loot context holds only the tool, and pos, blockEntity and entity are ignored. The
        // game also puts the position, block state and entity in the context.
        fun method_9609(state: class_2680, world: class_3218, pos: class_2338, blockEntity: class_2586?, entity: class_1297?, tool: class_1799) =
            world.lootTables[state.block.lootTableKey]?.generate(class_47(world, mapOf(class_181.field_1229 to tool))) ?: emptyList()
    }
}

class class_2680(val block: class_2248)

open class class_2586

open class class_1297

class class_1303(world: class_1937, val x: Double, val y: Double, val z: Double, val amount: Int) : class_1297() {
    override fun toString() = "experience orb of $amount at ($x, $y, $z)"
}

enum class class_1268 { field_5808 }

class class_1657(private val mainHand: class_1799) : class_1297() {
    fun method_6047() = mainHand
    /**
     * The hand is ignored and the main-hand stack is always returned. The game returns the
     * off-hand stack for the off hand.
     */
    fun method_5998(hand: class_1268) = mainHand
}

// Loot tables

class class_52(private val pools: List<class_55>) {
    fun generate(context: class_47) = pools.flatMap { it.generate(context) }

    class class_53(private val pools: List<class_55.class_56>) {
        fun modifyPools(modifier: (class_55.class_56) -> Unit) = apply { pools.forEach(modifier) }
        fun build() = class_52(pools.map { it.build() })
    }
}

class class_55(private val entries: List<class_1799>, private val functions: List<class_117>) {
    /**
     * Each entry gives one copy of its stack, passed through every function in order. There are no
     * rolls, weights or conditions as in a game pool.
     */
    fun generate(context: class_47) = entries.map { entry -> functions.fold(entry.copy()) { stack, function -> function.apply(stack, context) } }

    class class_56(private val entries: List<class_1799>) {
        private val functions = mutableListOf<class_117>()

        fun apply(function: class_117): class_56 {
            functions += function
            return this
        }

        fun build() = class_55(entries, functions.toList())
    }
}

interface class_117 : BiFunction<class_1799, class_47, class_1799> {
    fun method_29321(): class_5339<out class_117>
}

class class_5339<T : class_117>

interface class_141 : class_117

object class_131 {
    val field_25214 = class_5339<class_141>()
}

class class_169<T>

object class_181 {
    val field_1229 = class_169<class_1799>()
}

class class_47(private val world: class_3218, private val parameters: Map<class_169<*>, Any>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> method_296(parameter: class_169<T>) = parameters[parameter] as T?
    fun method_299() = world
}

// Commands

class class_2561(val string: String) {
    override fun toString() = string

    companion object {
        fun method_43470(text: String) = class_2561(text)
    }
}

class class_7157

class class_2170 {
    enum class class_5364 { DEDICATED }

    companion object {
        fun method_9247(name: String) = LiteralArgumentBuilder<class_2168>(name)
    }
}

class class_2168(private val world: class_3218, private val player: class_1657?) {
    val feedback = mutableListOf<class_2561>()
    val errors = mutableListOf<class_2561>()

    fun method_9207() = player ?: throw CommandSyntaxException("A player is required to run this command here")
    fun method_9225() = world
    /**
     * Only the text is recorded and broadcastToOps is ignored. The game also informs operators
     * when it is true.
     */
    fun method_9226(feedback: () -> class_2561, broadcastToOps: Boolean) {
        this.feedback += feedback()
    }

    fun sendError(message: class_2561) {
        errors += message
    }
}
