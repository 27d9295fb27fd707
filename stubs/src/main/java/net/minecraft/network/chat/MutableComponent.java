// Stand-in for Minecraft 26.1.2's MutableComponent: a translatable text whose key resolves through
// every assets/<namespace>/lang/en_us.json on the class path (the key itself when none has it).
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.server.packs.ClassPathPacks;

public class MutableComponent implements Component {
	private static final Map<String, String> LANGUAGE = new HashMap<>();

	static {
		ClassPathPacks.forEach("assets", Pattern.compile("[^/]+/lang/en_us\\.json"),
				(match, json) -> json.entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString())));
	}

	private final String key;
	private final Object[] args;
	private Style style = Style.EMPTY;

	MutableComponent(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting format) {
		style = new Style(format);
		return this;
	}

	@Override
	public String getString() {
		return String.format(LANGUAGE.getOrDefault(key, key), args);
	}

	@Override
	public Style getStyle() {
		return style;
	}
}
