// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and calls its "main"
// entrypoints and, on a client, its "client" entrypoints; each kind once per JVM.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
	private static final Set<String> STARTED = new HashSet<>();

	public static synchronized void initialize(boolean client) {
		start("main", ModInitializer.class, ModInitializer::onInitialize);
		if (client) start("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
	}

	private static <T> void start(String entrypoint, Class<T> type, Consumer<T> init) {
		if (!STARTED.add(entrypoint)) return;
		for (JsonObject mod : mods()) {
			// Each entry is read as a plain class name, so an object entry with an adapter, which
			// Fabric Loader accepts, makes getAsString throw here, and "server" entrypoints are
			// never run.
			for (JsonElement name : list(mod.getAsJsonObject("entrypoints"), entrypoint)) {
				try {
					init.accept(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + name, e);
				}
			}
		}
	}

	static List<JsonObject> mods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return mods;
	}

	static JsonArray list(JsonObject object, String member) {
		return object != null && object.has(member) ? object.getAsJsonArray(member) : new JsonArray();
	}
}
