// Stand-in for Fabric API's loot table events: MODIFY fires for each loot table as it loads, before it is built.
package net.fabricmc.fabric.api.loot.v3

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_52
import net.minecraft.class_5321
import net.minecraft.class_7225

object LootTableEvents {
    val MODIFY = Event<Modify> { listeners ->
        Modify { key, tableBuilder, source, registries -> listeners.forEach { it.modifyLootTable(key, tableBuilder, source, registries) } }
    }

    fun interface Modify {
        fun modifyLootTable(key: class_5321<class_52>, tableBuilder: class_52.class_53, source: LootTableSource, registries: class_7225.class_7874)
    }
}

enum class LootTableSource { VANILLA }
