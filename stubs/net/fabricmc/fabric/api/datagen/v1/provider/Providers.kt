// Stand-in for Fabric API's dynamic registry and tag providers: each writes what configure added as data-pack JSON.
package net.fabricmc.fabric.api.datagen.v1.provider

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CompletableFuture
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.minecraft.class_1887
import net.minecraft.class_2378
import net.minecraft.class_2405
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_6862
import net.minecraft.class_7225

abstract class FabricDynamicRegistryProvider(
    private val output: FabricDataOutput,
    private val registriesFuture: CompletableFuture<class_7225.class_7874>,
) : class_2405 {
    abstract fun configure(registries: class_7225.class_7874, entries: Entries)

    override fun run() {
        val entries = Entries()
        configure(registriesFuture.join(), entries)
        for ((key, value) in entries.added) {
            // Every entry is cast to class_1887 and its stored JSON is written as is. Fabric API
            // instead encodes entries of any registry through their codecs.
            output.write("data/${key.value.namespace}/${key.registry.path}/${key.value.path}.json", (value as class_1887).json)
        }
    }

    class Entries {
        val added = mutableListOf<Pair<class_5321<*>, Any?>>()

        fun <T> add(key: class_5321<T>, value: T) {
            added += key to value
        }
    }
}

abstract class FabricTagProvider<T>(
    private val output: FabricDataOutput,
    private val registryKey: class_5321<class_2378<T>>,
    private val registriesFuture: CompletableFuture<class_7225.class_7874>,
) : class_2405 {
    private val builders = linkedMapOf<class_6862<T>, FabricTagBuilder>()

    abstract fun method_10514(wrapperLookup: class_7225.class_7874)

    fun getOrCreateTagBuilder(tag: class_6862<T>) = builders.getOrPut(tag) { FabricTagBuilder() }

    override fun method_10321() = "Tags for ${registryKey.value}"

    override fun run() {
        method_10514(registriesFuture.join())
        for ((tag, builder) in builders) {
            output.write("data/${tag.id.namespace}/tags/${registryKey.value.path}/${tag.id.path}.json", JsonObject().apply { add("values", builder.values) })
        }
    }

    class FabricTagBuilder {
        val values = JsonArray()

        fun addOptional(id: class_2960) = apply {
            values.add(JsonObject().apply {
                addProperty("id", id.toString())
                addProperty("required", false)
            })
        }
    }
}
