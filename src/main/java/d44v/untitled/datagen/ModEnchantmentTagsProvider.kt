/*
 * Generates enchantment tag entries that place Infernal Touch in three enchantment tags. Each
 * entry uses the identifier taken from the INFERNAL_TOUCH key, so it points at the entry that
 * ModEnchantmentProvider generates.
 */
package d44v.untitled.datagen

import d44v.untitled.enchantments.InfernalTouchEnchantment

import java.util.concurrent.CompletableFuture

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider
import net.minecraft.class_1887
import net.minecraft.class_7225
import net.minecraft.class_7924
import net.minecraft.class_9636

class ModEnchantmentTagsProvider(output: FabricDataOutput, registriesFuture: CompletableFuture<class_7225.class_7874>) :
    FabricTagProvider<class_1887>(output, class_7924.field_41265, registriesFuture) {

    /**
     * addOptional writes each entry as optional, so loading the tag does not fail if the
     * enchantment is absent.
     */
    override fun method_10514(wrapperLookup: class_7225.class_7874) {
        // Make Infernal Touch discoverable by adding to in_enchanting_table
        getOrCreateTagBuilder(class_9636.field_51547)
            .addOptional(InfernalTouchEnchantment.INFERNAL_TOUCH.method_29177())

        // Make it tradeable by villagers
        getOrCreateTagBuilder(class_9636.field_51558)
            .addOptional(InfernalTouchEnchantment.INFERNAL_TOUCH.method_29177())

        // Make it discoverable (appears in random enchantments)
        getOrCreateTagBuilder(class_9636.field_51545)
            .addOptional(InfernalTouchEnchantment.INFERNAL_TOUCH.method_29177())
    }
}
