/*
 * Runs Start with the argument "client" in a child JVM and reads its merged output. It checks that
 * the child exits with 0, that the four initialisation messages appear in order, and that no
 * "Failed to initialize" line is printed.
 */
package com.nortevel.macesenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Start;

import org.junit.jupiter.api.Test;

class StartTest {

	/** S1 and S2: the start, in a JVM of its own with the same agent and class path. */
	@Test
	void startRunsEveryPartInOrderAndLogsReady() throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		// The parent's own JVM options are passed on, so any -javaagent option reaches the child
		// too.
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), Start.class.getName(), "client"));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so the child cannot stall on a full output
		// pipe.
		String out = new String(process.getInputStream().readAllBytes());

		assertEquals(0, process.waitFor(), out);
		int armor = out.indexOf("[Armor Is Better] Ready.");
		int mace = out.indexOf("Mace Stun enchants initialized");
		int heart = out.indexOf("Heart Displacement enchants initialized");
		int ready = out.indexOf("Mace's Enchants: ready");
		// indexOf gives -1 for a missing message; armor >= 0 together with the strict chain proves
		// that all four are present.
		assertTrue(armor >= 0 && armor < mace && mace < heart && heart < ready, out);
		assertFalse(out.contains("Failed to initialize"), out);
	}
}
