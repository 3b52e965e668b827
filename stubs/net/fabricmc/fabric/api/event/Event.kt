// Stand-in for Fabric API's event: keeps its listeners; the invoker calls each in turn.
package net.fabricmc.fabric.api.event

class Event<T>(invokerFactory: (List<T>) -> T) {
    val listeners = mutableListOf<T>()
    private val invoker = invokerFactory(listeners)

    fun register(listener: T) {
        listeners += listener
    }

    fun invoker() = invoker
}
