/*
 * Drives the enabled plugin end to end. Each test builds a fresh Server in a temporary folder with
 * an overworld and a nether world, feeds it console lines, captures what they print and reads the
 * saved WeatherLock/worlds.yml. A line starting with "@name" runs as that player, who is created
 * on first use in the first world.
 */
package dravobex.weatherlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class WeatherLockTest
{
	@TempDir
	public File folder;
	private Server server;
	private World world;

	@BeforeEach
	public void start() throws Exception {
		// The constructor enables the plugin, so worlds.yml already exists when each test starts.
		server = new Server(folder, "world", "world_nether");
		world = server.getWorld("world");
	}

	/**
	 * Returns everything that all the lines print as one string; the finally block restores
	 * System.out even when a command throws.
	 */
	private String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			for (String line : lines)
				server.handle(line);
		}
		finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	private String worlds() throws Exception {
		return Files.readString(new File(folder, "WeatherLock/worlds.yml").toPath());
	}

	@Test
	public void enablingWritesDefaultsForNormalWorldsOnly() throws Exception {
		assertTrue(worlds().contains("world:\n  sun: true\n  rain: true\n  storm: true"));
		// The server gives the NETHER environment to a world whose name ends in "_nether", and
		// this check expects such a world to get no entry.
		assertFalse(worlds().contains("world_nether"));
	}

	@Test
	public void commandAndAliasPrintVersionAndWebsite() {
		String output = run("weatherlock");
		assertTrue(output.contains("Version: 1.0") && output.contains("Website: https://example.com/weatherlock"));
		assertEquals(output, run("wlock"));
	}

	@Test
	public void helpListsCommands() {
		assertTrue(run("wl help").contains("/weatherlock reload"));
	}

	@Test
	public void weatherCommandsChangeTheWorld() {
		run("wl storm world");
		assertTrue(world.isThundering());
		run("wl sun world");
		assertFalse(world.isThundering() || world.hasStorm());
		// With no world given, the player's own world is used, which here is "world".
		run("@Steve wl rain");
		assertTrue(world.hasStorm() && !world.isThundering());
	}

	@Test
	public void infoShowsWeatherAndLocks() {
		run("wl set world storm false");
		assertTrue(run("wl info world").contains("currently sunny. Sun is enabled. Rain is enabled. Storms are disabled"));
		run("@Steve wl");
		// The earlier bare command created the player with every permission. Narrowing the set to
		// weatherLock.check must make the set command fail while info still works.
		server.getPlayerExact("Steve").permissions = Set.of("weatherLock.check");
		assertTrue(run("@Steve wl set rain false", "@Steve wl info").contains("Rain is enabled. Storms are disabled"));
	}

	@Test
	public void setInBothFormsLocksTheType() throws Exception {
		run("wl set world sun false", "@Steve wl set rain false");
		assertTrue(worlds().contains("sun: false\n  rain: false"));
		assertTrue(run("wl rain world").contains("Weather can't be set to rain in \"world\""));
		assertFalse(world.hasStorm());
	}

	@Test
	public void mistakesGetTheirErrorLines() {
		assertTrue(run("wl sun nowhere").contains("Incorrect command parameters"));
		assertTrue(run("wl sun").contains("you must specify a world"));
	}

	@Test
	public void lockHoldsAgainstTheServersWeather() {
		// The rain lock must cancel the server's own weather command, while the storm type stays
		// allowed.
		run("wl set world rain false", "weather world rain");
		assertFalse(world.hasStorm());
		run("wl storm world");
		assertTrue(world.isThundering() && world.hasStorm());
		// Once sun is locked, clearing the sky is cancelled, so the rain set just before stays.
		run("wl set world rain true", "weather world rain", "wl set world sun false", "weather world sun");
		assertTrue(world.hasStorm());
	}

	@Test
	public void reloadKeepsHandEdits() throws Exception {
		// A hand edit on disk must take effect after reload and must not be rewritten back to
		// true.
		Files.writeString(new File(folder, "WeatherLock/worlds.yml").toPath(), worlds().replace("rain: true", "rain: false"));
		assertTrue(run("wl reload", "wl rain world").contains("Weather can't be set to rain"));
		assertTrue(worlds().contains("rain: false"));
	}
}
