/*
 * Spear client initializer; its hook registers nothing on the client.
 */
package com.nortevel.macesenchants.heart;

import net.fabricmc.api.ClientModInitializer;

public class HeartDisplacementClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
