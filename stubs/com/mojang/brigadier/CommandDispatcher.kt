// Stand-in for Brigadier's dispatcher: walks the typed words through the registered literals and runs the
// command found; an unknown or incomplete command throws.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val roots = mutableMapOf<String, LiteralArgumentBuilder<S>>()

    fun register(command: LiteralArgumentBuilder<S>) {
        roots[command.literal] = command
    }

    /**
     * Only literal words are matched here; Brigadier also parses arguments.
     */
    fun execute(input: String, source: S): Int {
        val words = input.trim().split(Regex("\\s+"))
        var node = roots[words[0]]
        for (word in words.drop(1)) node = node?.children?.get(word)
        val command = node?.command ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        return command.run(CommandContext(source))
    }
}
