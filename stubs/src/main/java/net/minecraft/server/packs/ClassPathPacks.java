// Stand-in for Minecraft 26.1.2's resource and data packs: every class path entry (folder or jar)
// is a pack, and its files under data/ or assets/ are found by their path.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ClassPathPacks {
	/** Reads each JSON file under root whose path below root matches the pattern. */
	public static void forEach(String root, Pattern pattern, BiConsumer<Matcher, JsonObject> action) {
		try {
			for (URL url : Collections.list(ClassPathPacks.class.getClassLoader().getResources(root))) {
				URI uri = url.toURI();
				if (uri.getScheme().equals("jar")) {
					try {
						FileSystems.newFileSystem(uri, Map.of());
					} catch (FileSystemAlreadyExistsException alreadyOpen) {
					}
				}
				Path base = Path.of(uri);
				try (Stream<Path> files = Files.walk(base)) {
					for (Path file : (Iterable<Path>) files::iterator) {
						Matcher match = pattern.matcher(base.relativize(file).toString());
						if (match.matches()) action.accept(match, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}
}
