/*
 * Client-only entry point. Its initializer has an empty body, so the client side adds nothing.
 */
package d44v.untitled.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class UntitledClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Client-side initialization code goes here
    }
}
