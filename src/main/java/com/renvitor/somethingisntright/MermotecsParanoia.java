package com.renvitor.somethingisntright;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point. Registers the per-tick hook that drives the ambient effects, and the disconnect
 * hook that clears a leaving player's figures; the mixins react to their own game events separately.
 */
public class MermotecsParanoia implements ModInitializer {
    public static final String MOD_ID = "mermotecs-paranoia";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
		LOGGER.info("Renvitor's Paranoia is loading... They're watching.");

		// Load the config before registering the tick hook, so the first tick already reads loaded
		// values.
		ConfigManager.load();

        // Start the global environment loop
		ServerTickEvents.END_SERVER_TICK.register(server -> ParanoiaHandler.onServerTick(server));
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ParanoiaHandler.onPlayerDisconnect(handler.field_14140));

		LOGGER.info("Paranoia initialized. Trust nothing.");
    }
}
