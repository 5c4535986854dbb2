/*
 * Starts the game, then the log viewer MIDlet in the same emulator, and checks the lines its form
 * lists, its Clear command and its Exit command, in name order. Commands are pressed through the
 * emulator's display access, since a Form gives no public way to reach them.
 */
package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LogReader;

/** The log viewer, started after the game has started (and logged its start-up steps). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LogReaderTest extends GameHarness {
	/**
	 * Set once in start and shared by all tests.
	 */
	static MIDlet reader;
	static DisplayAccess display;
	static Form form;

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		// Started after the game, so the game's start-up lines are already in the log.
		reader = startMidlet(LogReader.class.getName());
		waitFor(new Condition() {
			public boolean holds() {
				// Fetched again on each poll, as it is null until the viewer has set up its
				// display.
				display = MIDletBridge.getMIDletAccess(reader).getDisplayAccess();
				return display != null && display.getCurrent() instanceof Form;
			}
		}, "the log form");
		form = (Form) display.getCurrent();
	}

	/** Presses the command the form shows with this label. */
	static void command(String label) throws Exception {
		// MIDP's Displayable has no public way to list its commands, so its declared getCommands
		// method is called by reflection.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector shown = (Vector) commands.invoke(form);
		for (int i = 0; i < shown.size(); i++) {
			Command c = (Command) shown.elementAt(i);
			if (c.getLabel().equals(label)) {
				// Hands the command to the emulator as a press of it would.
				display.commandAction(c, form);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	@Test
	public void a_listsTheLinesTheGameLogged() throws Exception {
		assertEquals(8, form.size()); // a line per start-up step
		for (int i = 0; i < 8; i++) {
			assertEquals(" count " + (i + 1), ((StringItem) form.get(i)).getText());
		}
	}

	@Test
	public void b_clearEmptiesTheLog() throws Exception {
		// Clear both empties the form and removes the "LogReader" record, so reading it gives
		// null.
		command("Clear");
		assertEquals(0, form.size());
		assertNull(DistanceUtil.readRecord("LogReader"));
	}

	@Test
	public void c_exitEndsTheLogReader() throws Exception {
		command("Exit");
		assertTrue(ended(reader));
	}
}
