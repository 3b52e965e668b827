/*
 * Generates the Infernal Touch enchantment definition as dynamic registry data. configure looks up
 * the item tag the enchantment applies to, builds the definition from it and adds it under the
 * INFERNAL_TOUCH key. The command and the XP handler later look the enchantment up by that same
 * key.
 */
package d44v.untitled.datagen

import d44v.untitled.InfernalTouchMod
import d44v.untitled.enchantments.InfernalTouchEnchantment

import java.util.concurrent.CompletableFuture

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider
import net.minecraft.class_1887
import net.minecraft.class_2960
import net.minecraft.class_3489
import net.minecraft.class_7225
import net.minecraft.class_7924

class ModEnchantmentProvider(output: FabricDataOutput, registriesFuture: CompletableFuture<class_7225.class_7874>) :
    FabricDynamicRegistryProvider(output, registriesFuture) {

    override fun configure(registries: class_7225.class_7874, entries: FabricDynamicRegistryProvider.Entries) {
        val itemLookup = registries.method_46762(class_7924.field_41197)
        val miningTools = itemLookup.method_46735(class_3489.field_48306)

        // The key and the builder's identifier are both MOD_ID plus infernal_touch, and they must
        // stay equal. The same mining-tools tag is passed as both item arguments.
        entries.add(InfernalTouchEnchantment.INFERNAL_TOUCH, class_1887.method_60030(
            class_1887.method_58443(
                miningTools,
                miningTools,
                10, // weight
                1, // max level
                class_1887.method_58441(5, 8),
                class_1887.method_58441(55, 8),
                3
                )
        ).method_60060(class_2960.method_60655(InfernalTouchMod.MOD_ID, "infernal_touch")))
    }

    /**
     * The name that identifies this provider during data generation.
     */
    override fun method_10321(): String = "Infernal Enchantments"
}
