// Stand-in for the Bukkit API's FireworkEffect: the colours and type of a firework's burst.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
	public enum Type {
		CREEPER
	}

	private final List<Color> colors;
	private final Type type;

	private FireworkEffect(List<Color> colors, Type type) {
		this.colors = colors;
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "colours " + colors + ", type " + type;
	}

	public static class Builder {
		private final List<Color> colors = new ArrayList<>();
		/**
		 * Unlike Bukkit, whose builder starts with type BALL, the type here stays null until with
		 * is called.
		 */
		private Type type;

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(colors, type);
		}
	}
}
