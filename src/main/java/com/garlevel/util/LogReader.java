package com.garlevel.util;

import com.garlevel.GamePlay.VSERV_BCI_CLASS_000;
import com.garlevel.GamePlay.VservAgent;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * MIDlet that lists every record of the "LogReader" record store as text, one form item per
 * record. log() appends to the same store.
 */
public class LogReader extends MIDlet implements CommandListener {

	/** Record Store object */
	private RecordStore recordStore;

	/** Form for displaying the Log text */
	private Form logForm;

	/** Commands for program flow */
	private Command clearCommand = new Command("Clear", Command.BACK, 1);
	private Command exitCommand = new Command("Exit", Command.ITEM, 1);

	private static RecordStore sharedRecordStore = null;

	static Hashtable vservConfigHashTable;

	public LogReader() {
		// open up the record store.
		try {
			// true creates the store when it does not exist yet. On failure recordStore stays
			// null, readRecords throws, the exception is caught below, and the form stays empty.
			recordStore = RecordStore.openRecordStore("LogReader", true);
		} catch(Exception e) {
			System.out.println("Error opening the recordstore " + e);

		}

		// Initiate the form.
		logForm = new Form("Log");
		logForm.addCommand(clearCommand);
		logForm.addCommand(exitCommand);
		logForm.setCommandListener(this);

		try {
			readRecords();
		} catch(Exception e) {
			System.out.println("Error while reading the records");
		}
	}

	/**
	 * Start the form.
	 */
	public void startApp() {
		Display.getDisplay(this).setCurrent(logForm);
	}

	/**
	 * destroy the app.
	 */
	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Pause the application.
	 */
	public void pauseApp() {
	}

	/**
	 * Read the log records and populate the form using these values.
	 */
	private void readRecords() throws RecordStoreException {
		// Reads every record, then closes the store. RMS refuses deleteRecordStore while the store
		// is open, so the Clear command depends on that close.
		int numRecords = recordStore.getNumRecords();

		// Read all the records from the record store and update the form.
		for (int i=0; i < numRecords; i++) {
			// RMS record ids start at 1, so the i-th record is read as id i+1.
			byte[] recordData = recordStore.getRecord(i+1);
			// Decoded with the platform default encoding, the same one log() encodes with.
			String recordText = new String(recordData);

			logForm.append(recordText);
		}

		// Close the current datastore.
		recordStore.closeRecordStore();
	}

	/**
	 * Actionlistener function for capturing the commands event.
	 */
	public void commandAction(Command cmd, Displayable disp) {
		if (cmd == clearCommand) { 
			try {
				// Deletes the whole store. If this throws, the next lines are skipped and the form
				// keeps its items.
				RecordStore.deleteRecordStore("LogReader");

				recordStore = null;

				logForm.deleteAll();
			} catch(Exception e) {
				System.out.println("Exception in clearrecords " + e);
			}
		} else if (cmd == exitCommand) {
			try {
				// destroyApp does nothing. In this class notifyDestroyed is called only when the
				// exit sequence throws.
				destroyApp(true);

				// Each agent gets its own new Hashtable, so the two configurations share no keys.
				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
				vservConfigHashTable.put("propId", "PROP_ID_PLACEHOLDER");
				VservAgent vservAgent = new VservAgent(LogReader.this, vservConfigHashTable);
				vservAgent.showAtEnd();

				vservConfigHashTable = new Hashtable();
				vservConfigHashTable.put("appId_end", "APP_ID_PLACEHOLDER");
				vservConfigHashTable.put("showAt", "both");
				vservConfigHashTable.put("cancelLabel", "Continue");
				vservConfigHashTable.put("viewMandatory_end", "true");
				new VSERV_BCI_CLASS_000(LogReader.this, vservConfigHashTable).showAtEnd();
			} catch (Exception e) {
				System.out.println("Exception in exit " + e);
				notifyDestroyed();
			}
		}
	}

	/**
	 * Write the log statement to the log datastore.
	 * @param logText
	 */
	public static void log(String logText) 
	{    	
		// A null logText throws here, before the try block.
		byte[]data = logText.getBytes();

		try
		{ 
			// Open up the recordstore.
			if (sharedRecordStore == null)
			{
				// Opened once and kept open across calls. Every later exception is printed and
				// swallowed, so logging never throws to the caller.
				sharedRecordStore = RecordStore.openRecordStore("LogReader", true);
			}

			// Insert a record to the datastore.
			sharedRecordStore.addRecord(data, 0, data.length);
		}
		catch(RecordStoreNotOpenException e)
		{
			e.printStackTrace();
		}
		catch(RecordStoreFullException e)
		{
			e.printStackTrace();
		}
		catch(RecordStoreException e)
		{
			e.printStackTrace();  	   
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
