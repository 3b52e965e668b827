// Stand-in for Brigadier's literal argument builder: a word, the command it runs and the words below it.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command

class LiteralArgumentBuilder<S>(val literal: String) {
    var command: Command<S>? = null
        private set
    val children = mutableMapOf<String, LiteralArgumentBuilder<S>>()

    fun executes(command: Command<S>) = apply { this.command = command }
    fun then(child: LiteralArgumentBuilder<S>) = apply { children[child.literal] = child }
}
