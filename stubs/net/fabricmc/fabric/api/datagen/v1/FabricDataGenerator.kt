// Stand-in for Fabric API's data generation: runs each provider a pack is given and writes its JSON files
// under the output folder.
package net.fabricmc.fabric.api.datagen.v1

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import net.minecraft.class_1792
import net.minecraft.class_2405
import net.minecraft.class_7225
import net.minecraft.class_7924

interface DataGeneratorEntrypoint {
    fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator)
}

class FabricDataOutput(private val root: Path) {
    fun write(path: String, json: JsonElement) {
        val file = root.resolve(path)
        Files.createDirectories(file.parent)
        Files.writeString(file, GsonBuilder().setPrettyPrinting().create().toJson(json) + "\n")
    }
}

class FabricDataGenerator(private val output: FabricDataOutput) {
    private val registries = CompletableFuture.completedFuture(
        class_7225.class_7874(mapOf(class_7924.field_41197 to class_7225.class_7226<class_1792>(emptyList())))
    )

    fun createPack() = Pack()

    inner class Pack {
        // The provider runs at once when added, and its name is printed. In Fabric API, the pack
        // only collects providers, and the generator runs them later.
        fun <T : class_2405> addProvider(factory: RegistryDependentFactory<T>) = factory.create(output, registries).also {
            println("Running data provider: ${it.method_10321()}")
            it.run()
        }
    }

    fun interface RegistryDependentFactory<T : class_2405> {
        fun create(output: FabricDataOutput, registriesFuture: CompletableFuture<class_7225.class_7874>): T
    }
}
