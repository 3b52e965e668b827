// Stand-in for Brigadier's exception for a command that cannot be parsed or run by its source.
package com.mojang.brigadier.exceptions

class CommandSyntaxException(message: String) : Exception(message)
