// Stand-in for Fabric Loader's mixin set-up: a java agent that bootstraps the real Mixin library,
// adds each mixin config that a fabric.mod.json lists, and transforms classes as they load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
		for (JsonObject mod : ModLoader.mods()) {
			for (JsonElement config : ModLoader.list(mod, "mixins")) Mixins.addConfiguration(config.getAsString());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || redefined != null || name.startsWith("org/spongepowered/")) return null;
				try {
					byte[] transformed = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
					return transformed == bytes ? null : transformed;
				} catch (Throwable t) {
					// The JVM would swallow this and load the class unchanged; the game would crash.
					t.printStackTrace();
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}
}
