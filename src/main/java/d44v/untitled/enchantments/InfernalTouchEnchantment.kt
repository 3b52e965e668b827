package d44v.untitled.enchantments

import d44v.untitled.InfernalTouchMod

import net.minecraft.class_1887
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_7924

object InfernalTouchEnchantment {
    /**
     * Single key shared by the command, data generation and the XP handler, so every lookup goes
     * through the same identifier.
     */
    val INFERNAL_TOUCH: class_5321<class_1887> = class_5321.method_29179(
        class_7924.field_41265,
        class_2960.method_60655(InfernalTouchMod.MOD_ID, "infernal_touch"),
    )
    
    /**
     * Empty on purpose; the enchantment comes from generated data files, not from code
     * registration.
     */
    fun initialize() {
        // This will be called when the mod initializes
        // The actual registration happens automatically
    }
}
