/*
 * Data generation entry point. It creates one pack and adds the enchantment definition provider
 * and the enchantment tag provider to it.
 */
package d44v.untitled.datagen

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

class InfernalDataGenerator : DataGeneratorEntrypoint {
    override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) {
        val pack = fabricDataGenerator.createPack()
        pack.addProvider(::ModEnchantmentProvider)
        pack.addProvider(::ModEnchantmentTagsProvider)
    }
}
