/*
 * Client entry point: on client initialization it loads the saved configuration through
 * EDConfig.load, then logs one startup message.
 */
package dev.talreto.enhanceddarkness;

import dev.talreto.enhanceddarkness.client.EDConfig;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnhancedDarknessClient implements ClientModInitializer {
	public static final String MOD_ID = "enhanceddarkness";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		EDConfig.load();
		LOGGER.info("Enhanced Darkness загружен — тьма сгущается.");
	}
}
