package d44v.untitled.utils

import net.minecraft.class_1799
import net.minecraft.class_3218
import net.minecraft.class_3956
import net.minecraft.class_9696

/**
 * Utility class for managing and applying smelting recipes
 */
object SmeltingRecipeManager {
    
    /**
     * Get the smelted result for a given input item stack
     * @param input The input ItemStack
     * @param world The ServerWorld to get recipes from
     * @return The smelted result ItemStack, or null if no recipe exists
     */
    fun getSmeltingResult(input: class_1799, world: class_3218): class_1799? {
        // Get the recipe manager from the world
        val recipeManager = world.method_8433()
        
        // Wrap the stack as a single-item recipe input for the recipe check
        val recipeInput = class_9696(input)
        
        // Look for a smelting recipe matching this input
        val recipeOptional = recipeManager.method_8132(class_3956.field_17546, recipeInput, world)
        
        // The result is built from the recipe for this input, so it starts at the recipe's own
        // output count.
        return if (recipeOptional.isPresent) {
            recipeOptional.get().comp_1933().method_59982(recipeInput, world.method_30349())
        } else {
            // Null rather than an empty stack marks "no recipe", which callers test for.
            null
        }
    }
    
    /**
     * Get the experience reward for smelting a given input item
     * @param input The input ItemStack
     * @param world The ServerWorld to get recipes from
     * @return The experience reward as a float, or 0.0f if no recipe exists
     */
    fun getSmeltingExperience(input: class_1799, world: class_3218): Float {
        // Get the recipe manager from the world
        val recipeManager = world.method_8433()
        
        // Wrap the stack as a single-item recipe input for the recipe check
        val recipeInput = class_9696(input)
        
        // Look for a smelting recipe matching this input
        val recipeOptional = recipeManager.method_8132(class_3956.field_17546, recipeInput, world)
        
        // Repeats the same lookup as the result query, so a stack can be checked for a recipe and
        // for experience independently.
        return if (recipeOptional.isPresent) {
            recipeOptional.get().comp_1933().method_8171()
        } else {
            0.0f
        }
    }
    
    /**
     * Check if a given input item can be smelted
     * @param input The input ItemStack
     * @param world The ServerWorld to get recipes from
     * @return true if a smelting recipe exists for this input
     */
    fun hasSmeltingRecipe(input: class_1799, world: class_3218): Boolean {
        // True only if a recipe matched; an empty result stack still counts as smeltable here.
        return getSmeltingResult(input, world) != null
    }
    
    /**
     * Get all items that have smelting recipes
     * @param world The ServerWorld to get recipes from
     * @return Set of ItemStacks that can be smelted
     */
    fun getAllSmeltingInputs(world: class_3218): Set<class_1799> {
        // Collects stacks from every smelting recipe's ingredients.
        val recipeManager = world.method_8433()
        // Stacks are compared by identity in this set, so equal items from different recipes can
        // each appear.
        val inputs = mutableSetOf<class_1799>()
        
        // Get all smelting recipes
        recipeManager.method_30027(class_3956.field_17546).forEach { recipeEntry ->
            val recipe = recipeEntry.comp_1933()
            // A smelting recipe normally has one ingredient, but every listed ingredient is
            // gathered.
            val ingredients = recipe.method_8117()
            
            // Get all possible input stacks for this recipe
            ingredients.forEach { ingredient ->
                // For each ingredient, we need to get all matching items
                // This is complex since ingredients can match multiple items
                inputs.addAll(ingredient.method_8105().toList())
            }
        }
        
        // Empty when no smelting recipes are loaded.
        return inputs
    }
}
